/*
 * Shows a pull-to-refresh, load-more list of items fetched page by page from
 * MenjinApi.pageGuardManagement for the user id passed in the starting extras. initView sets up
 * the refresh layout and then the RecyclerView. The refresh listener clears the shared items list
 * and asks for page 1, load-more asks for the next page, and the request callback appends each
 * page to items, which the adapter draws. The inherited pageNo counter ties these together: the
 * listeners reset or advance it, and onError steps it back.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.branemex.mj.R;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.model.PageResult;
import com.branemex.mj.adapter.MgrMJAdapter;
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

public class MgrMJAct extends YcBaseAct {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Only a refresh empties this list and only onSuccess adds to it; each change is followed by
     * notifyDataSetChanged on the adapter that was given this same list.
     */
    private List<AddressItem> items = new ArrayList<>();
    private MgrMJAdapter adapter;
    /**
     * Taken from the "id" extra and sent with every page request.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.s_recycler_view;
    }

    @Override
    protected void initData(Bundle extras) {
        userId = extras.getString("id");
    }

    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.access_control_manage));

        // The refresh started in the first call touches adapter inside runDelayed, and adapter is
        // only created by the second call.
        setupRefreshLayout();
        setupRecyclerView();
    }

    private void setupRecyclerView(){
        // The null check keeps the existing adapter, and the list it holds, if setup runs again.
        if (adapter == null) {
            adapter = new MgrMJAdapter(activity, items);
        }
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void setupRefreshLayout(){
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
                        // Clearing first makes page 1 replace what was shown instead of being
                        // added to it. pageNo is reset to 1 in the same call that requests it, and
                        // REQUEST_FAILED_READ_CACHE lets a cached copy stand in when the network
                        // request fails.
                        items.clear();
                        adapter.notifyDataSetChanged();
                        loadPage(CacheMode.REQUEST_FAILED_READ_CACHE, pageNo = 1);
                        // The header is closed right after the request is issued; the list itself
                        // is filled later by the callback, not here.
                        refresh.finishRefreshing();
                    }
                });

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refresh) {
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNo += 1 advances the shared counter and passes the new value, so
                        // with pages 1 and 2 loaded this requests page 3. Load-more pages are
                        // always fetched with NO_CACHE.
                        loadPage(CacheMode.NO_CACHE, pageNo += 1);
                        refresh.finishLoadmore();
                    }
                });
            }
        });
    }

    private void loadPage(final CacheMode cacheMode, final int page){
        MenjinApi.pageGuardManagement(cacheMode, page, userId, new ServerResponseCallback<BaseResponse<PageResult<AddressItem>>>(){

            @Override
            public void onSuccess(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // Every response code, not only success, goes to the login-conflict handler before
                // the list is touched.
                ActivityNavigator.handleLoginConflict(response.body().code);
                // Only code 1 changes the list; any other code leaves items and the load-more
                // state as they were.
                if (response.body().code == 1) {
                    PageResult<AddressItem> result = response.body().data;
                    if (result != null) {
                        List<AddressItem> list = result.getList();
                        // A null or empty page adds nothing but still reaches the totalRow check
                        // below.
                        if (list != null && list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                items.add(list.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Load-more stays on until the held count reaches totalRow. With totalRow
                        // 25 and 10 rows per page, it switches off after the third page, at 25
                        // items.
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
                // The inherited isRefreshing flag lets a cached response go through onSuccess at
                // most once. After that the flag is true, and later cached responses skip this
                // block until something clears it.
                if (!isRefreshing){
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
