/*
 * Shows a paged list of housing records with pull-to-refresh and load-more. Refresh clears the
 * shared dataList and requests page 1, and load-more requests the next page. Every successful
 * reply appends its items to dataList, which the adapter displays, and turns load-more off once
 * the list holds the total row count. The inherited pageNo counter is advanced before each request
 * and rolled back when that request fails.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.branemex.mj.R;
import com.branemex.mj.adapter.MgrHomeAdapter;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.http.ServerResponseCallback;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.model.PageResult;
import com.branemex.mj.widget.RecyclerViewNoBugLinearLayoutManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MgrHomeAct extends YcBaseAct {
    private List<AddressItem> dataList = new ArrayList<>();
    private MgrHomeAdapter adapter;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.s_recycler_view;
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.user_manage_house));
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter is built once around dataList, so later changes to that list show after
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new MgrHomeAdapter(activity, dataList);
        }
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        ProgressLayout headerView = new ProgressLayout(activity);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.startRefresh();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout tkLayout) {
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The old rows are cleared and shown as empty before page 1 is requested,
                        // because replies append to the list rather than replace it.
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        // Only the first page may fall back to cache when the network request
                        // fails; pageNo is reset to 1 in the same expression.
                        loadHouses(CacheMode.REQUEST_FAILED_READ_CACHE, pageNo = 1);
                        // The refresh indicator is closed right after the request is sent, not
                        // when its reply arrives.
                        tkLayout.finishRefreshing();
                    }
                });
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout tkLayout) {
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHouses(CacheMode.NO_CACHE, pageNo = pageNo + 1);  //只缓存第一页的，其他页都不缓存
                        tkLayout.finishLoadmore();
                    }
                });
            }
        });
    }

    private void loadHouses(CacheMode cacheMode, final int pageNo) {
        MenjinApi.pageHousingRecords(cacheMode, pageNo, new ServerResponseCallback<BaseResponse<PageResult<AddressItem>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PageResult<AddressItem>>> response) {
                ActivityNavigator.handleLoginConflict(response.body().code);
                if (response.body().code == 1) {
                    PageResult<AddressItem> data = response.body().data;
                    if (data != null) {
                        List<AddressItem> list = data.getList();
                        if (list != null && list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                dataList.add(list.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Example: with totalRow 25, after pages adding 10 and 10 items the list
                        // holds 20 and load-more stays on; once a page brings it to 25, load-more
                        // is turned off.
                        if (dataList.size() >= data.getTotalRow()) {
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            refreshLayout.setEnableLoadmore(true);
                        }
                    }

                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<PageResult<AddressItem>>> response) {
                //缓存数据只显示一次
                if (!isRefreshing) {
                    // Cached data is delivered only while isRefreshing is false, and the flag is
                    // set right after, so a cached page is appended at most once while the flag
                    // stays set.
                    onSuccess(response);
                    isRefreshing = true;
                }
            }

            @Override
            public void onError(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // Uses the page number this request asked for: if page 3 fails, the shared counter
                // goes back to 2, so the next load-more asks for page 3 again.
                MgrHomeAct.this.pageNo = pageNo - 1;
                showToast(response.getException().getMessage());
            }
        });
    }
}
