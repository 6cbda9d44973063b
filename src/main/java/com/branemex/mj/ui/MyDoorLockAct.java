/*
 * Lists items fetched page by page from MenjinApi.pageEntrances in a pull-to-refresh, load-more
 * RecyclerView. initView looks the two views up by id and then sets up the refresh layout and the
 * list. A refresh clears the shared items list and requests page 1, a load-more requests the next
 * value of the inherited pageNo, and the callback appends each page and turns load-more on or off
 * against the reported total. onError steps pageNo back so the counter stays on the last page that
 * loaded.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.branemex.mj.R;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.model.PageResult;
import com.branemex.mj.adapter.MyDoorLockAdapter;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.http.ServerResponseCallback;
import com.branemex.mj.widget.RecyclerViewNoBugLinearLayoutManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MyDoorLockAct extends YcBaseAct {

    /**
     * Found by id in initView instead of through a binding annotation, so both are null until
     * initView runs.
     */
    TwinklingRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private List<AddressItem> items = new ArrayList<>();
    private MyDoorLockAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.s_recycler_view;
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initView() {
        setToolbarTitle("我的门锁");
        // The lookups must come before the setup calls below, which use both views straight away.
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The refresh started here uses adapter inside runDelayed, and adapter is only created by
        // setupRecyclerView on the next line.
        setupRefreshLayout();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Reusing an existing adapter keeps it tied to the same items list.
        if (adapter == null) {
            adapter = new MyDoorLockAdapter(activity, items);
        }
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void setupRefreshLayout() {
        final ProgressLayout header = new ProgressLayout(activity);
        refreshLayout.setHeaderView(header);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.startRefresh();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refresh) {
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is emptied before page 1 is requested so a refresh does not
                        // repeat rows. pageNo is reset to 1 as part of the call, and a failed
                        // network request may be answered from the cache.
                        items.clear();
                        adapter.notifyDataSetChanged();
                        loadPage(CacheMode.REQUEST_FAILED_READ_CACHE, pageNo = 1);
                        // The header closes as soon as the request is issued; rows arrive later
                        // through the callback.
                        refresh.finishRefreshing();
                    }
                });

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refresh) {
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With pageNo at 2 this sets it to 3 and requests page 3, with no cache
                        // for load-more pages.
                        loadPage(CacheMode.NO_CACHE, pageNo += 1);
                        refresh.finishLoadmore();
                    }
                });
            }
        });
    }

    private void loadPage(final CacheMode cacheMode, final int page) {
        MenjinApi.pageEntrances(cacheMode, page, new ServerResponseCallback<BaseResponse<PageResult<AddressItem>>>() {

            @Override
            public void onSuccess(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // Every code reaches the login-conflict handler, including failures.
                ActivityNavigator.handleLoginConflict(response.body().code);
                // Any code other than 1 leaves the list and the load-more state untouched.
                if (response.body().code == 1) {
                    PageResult<AddressItem> result = response.body().data;
                    if (result != null) {
                        List<AddressItem> list = result.getList();
                        // A null or empty page adds no rows but still goes through the total
                        // check.
                        if (list != null && list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                items.add(list.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Load-more ends when the held count reaches totalRow. With 25 in total and
                        // 10 per page, it ends after page 3.
                        if (items.size() >= result.getTotalRow()) {
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            refreshLayout.setEnableLoadmore(true);
                        }
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // isRefreshing lets one cached response through onSuccess, then being set to true
                // blocks later cached responses here.
                if (!isRefreshing) {
                    onSuccess(response);
                    isRefreshing = true;
                }
            }

            @Override
            public void onError(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // The next load-more asks for the failed page again.
                pageNo = page - 1;
                showToast(response.getException().getMessage());
            }
        });
    }
}
