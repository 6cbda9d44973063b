/*
 * Lazily fills a fragment's views: initViews runs once for each created view, and only when the
 * view exists and the fragment counts as visible. Visibility is set by setUserVisibleHint (pager
 * paging) and onHiddenChanged (show/hide); both call onVisible, which retries the load. The
 * remaining lifecycle callbacks only log under the concrete class name.
 */
package com.branemex.mj.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.branemex.mj.util.ToastUtil;

public abstract class BaseFragment extends Fragment {

    private final String tag = this.getClass().getSimpleName();

    /**
     * 是否已经调用过onCreateView()
     */
    private boolean viewCreated;
    /**
     * 是否可见fragment
     * Starts true, as the user visible hint does, until a pager or a hide says otherwise.
     */
    private boolean isVisibleToUser = true;

    private View rootView;

    /**
     * 是否需要加载数据 比如从后台获取数据
     * false:不需要加载
     * true:需要加载
     */
    private boolean needsLoad = true;

    protected LayoutInflater layoutInflater;
    protected Activity activity;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Reset on every view creation, so a re-created view is filled again by initViews.
        needsLoad = true;
        // No parent is passed, so the root layout parameters from the XML are not resolved against
        // the container.
        View view = inflater.inflate(getLayoutId(), null);

        ButterKnife.bind(this, view);
        rootView = view;
        viewCreated = true;
        // If the fragment is already visible, initViews runs here before the view is returned.
        // Otherwise it waits for onVisible.
        tryLoadData();// fragment show 的时候会加载数据
        return view;
    }

    protected abstract void initViews(View view);

    protected abstract int getLayoutId();

    /**
     * fragment show 的时候会调用
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            // This can run before onCreateView. In that case tryLoadData does nothing because
            // viewCreated is false, and the load happens when the view is created.
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.isVisibleToUser = true;
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        tryLoadData();
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onInvisible() {
    }

    /**
     * 尝试加载数据
     */
    protected void tryLoadData() {
        if (viewCreated) {
            if (isVisibleToUser && needsLoad) {
                // Cleared before initViews runs, so further visibility changes do not run it again
                // for the same view.
                needsLoad = false;
                initViews(rootView);
            }
        }
    }

    protected void showToast(String content) {
        ToastUtil.show(activity,content);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        LogUtils.d(tag + ":" + "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity stays null until onCreate, so showToast before this point passes null.
        activity = getActivity();
        LogUtils.d(tag + ":" + "onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(tag + ":" + "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(tag + ":" + "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(tag + ":" + "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(tag + ":" + "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(tag + ":" + "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d(tag + ":" + "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(tag + ":" + "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.d(tag + ":" + "onDetach");
    }

}
