/*
 * Adds paging state for list-style fragments. Requests tagged with the fragment are cancelled on
 * every pause, and the page number goes back to 1 on destroy.
 */
package com.branemex.mj.base;

import com.lzy.okgo.OkGo;

public abstract class YcFragment extends BaseFragment {

    public YcFragment() {
        super();
    }

    protected final int pageSize = 100;

    protected int pageNo = 1;

    protected boolean isRefreshing = false;

    protected boolean isLoading = false;

    @Override public void onDestroy() {
        super.onDestroy();
        pageNo = 1;
    }

    @Override public void onPause() {
        super.onPause();
        // Requests still running when the fragment pauses are cancelled and are not reissued on
        // resume.
        OkGo.getInstance().cancelTag(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }
}
