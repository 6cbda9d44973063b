/*
 * Shows the visitor record list, fetched page by page through MenjinApi.pageEntranceGuardRecords,
 * in a RecyclerView inside a TwinklingRefreshLayout. Pull-to-refresh clears records and reloads
 * page 1, reading the cache if the request fails; load-more asks for the next page with no cache.
 * Each successful page is deduplicated and appended to records, the adapter is notified, and
 * load-more is switched on or off from the server's total row count. pageNo is the page cursor
 * shared by both gestures and rolled back on error.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.branemex.mj.R;
import com.branemex.mj.adapter.FKRecordAdapter;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.http.ServerResponseCallback;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.model.PageResult;
import com.branemex.mj.widget.RecyclerViewNoBugLinearLayoutManager;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FKRecordAct extends YcBaseAct {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private FKRecordAdapter recordAdapter;
    /**
     * The list the adapter is built with; it is cleared on refresh and appended to on each
     * successful page, with notifyDataSetChanged after both.
     */
    private List<AddressItem> records = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.s_recycler_view;
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.user_visitor_record));
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // An existing adapter is reused, so running this again does not drop the records it holds.
        if (recordAdapter == null) {
            recordAdapter = new FKRecordAdapter(activity, records);
        }
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置Item默认动画
        recyclerView.setAdapter(recordAdapter);
    }

    private void initRefreshLayout() {
        ProgressLayout header = new ProgressLayout(activity);
        refreshLayout.setHeaderView(header);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.startRefresh();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        records.clear();
                        recordAdapter.notifyDataSetChanged();
                        // The assignment resets the pageNo field to 1 and passes 1.
                        // finishRefreshing runs right after the request is sent, not when it
                        // answers.
                        loadRecords(CacheMode.REQUEST_FAILED_READ_CACHE, pageNo = 1);
                        refreshLayout.finishRefreshing();
                    }
                });

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNo is advanced before the request. A failed load steps it back in
                        // onError, so the next load-more asks for the same page.
                        loadRecords(CacheMode.NO_CACHE, pageNo = pageNo + 1);
                        // finishLoadmore likewise runs before the response arrives.
                        refreshLayout.finishLoadmore();
                    }
                });

            }

        });

    }

    /**
     * pageNo here is the page actually requested and shadows the field, so onError can compute the
     * rollback from the page that failed.
     */
    private void loadRecords(CacheMode cacheMode, final int pageNo) {
        MenjinApi.pageEntranceGuardRecords(cacheMode, pageNo, new ServerResponseCallback<BaseResponse<PageResult<AddressItem>>>() {

            @Override
            public void onSuccess(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // The code is passed to handleLoginConflict before it is checked; any code other
                // than 1 leaves the list and load-more state unchanged.
                ActivityNavigator.handleLoginConflict(response.body().code);
                if (response.body().code == 1) {
                    PageResult<AddressItem> addressItemPageResult = response.body().data;
                    // A null page result leaves load-more as it was.
                    if (addressItemPageResult != null) {
                        List<AddressItem> mList = addressItemPageResult.getList();
                        if (mList != null && mList.size() != 0) {
                            // Duplicates are dropped within this page only, in the page's order.
                            // Items already in records are not compared.
                            Set<AddressItem> set = new LinkedHashSet<AddressItem>(mList);
                            // Equality comes from AddressItem's equals and hashCode. mList is
                            // refilled in place, so the emptiness check below sees the
                            // deduplicated page.
                            mList.clear();
                            mList.addAll(set);
                            for (int i = 0; i < mList.size(); i++) {
                                records.add(mList.get(i));
                            }
                        }
                        recordAdapter.notifyDataSetChanged();
                        // Load-more stays enabled until the list reaches the server's total row
                        // count or a page comes back empty.
                        if (records.size() >= addressItemPageResult.getTotalRow() || mList == null || mList.isEmpty()) {
                            // With a total of 25 and pages of 10, the third page brings records to
                            // 25, and load-more turns off.
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            refreshLayout.setEnableLoadmore(true);
                        }
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // Cached data is applied only while isRefreshing is false, and the flag is then
                // set, so later cache callbacks are skipped.
                if (!isRefreshing) {
                    onSuccess(response);
                    isRefreshing = true;
                }
            }

            @Override
            public void onError(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // A failed refresh of page 1 sets the field to 0, so the next load-more asks for
                // page 1 again.
                FKRecordAct.this.pageNo = pageNo - 1;
                showToast(response.getException().getMessage());
            }
        });
    }


}
