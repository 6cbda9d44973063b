/*
 * Lists items page by page from MenjinApi.pageOpenDoorPermissions in a pull-to-refresh, load-more
 * RecyclerView, and the toolbar's right-hand click opens the add-user screen. A refresh clears the
 * shared items list and requests page 1, and a load-more requests the next value of the inherited
 * pageNo. The request callback appends each page and turns load-more on or off against the
 * reported total. From initView until onDestroy the activity is registered with EventBus, so a
 * Triple event can change one listed item's fz value in place.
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
import com.branemex.mj.adapter.MgrUserAdapter;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.bean.Triple;
import com.branemex.mj.http.ServerResponseCallback;
import com.branemex.mj.widget.RecyclerViewNoBugLinearLayoutManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MgrUserAct extends YcBaseAct {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Both the page callback and the event handler change this list in place and then call
     * notifyDataSetChanged on the adapter built around it.
     */
    private List<AddressItem> items = new ArrayList<>();
    private MgrUserAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.s_recycler_view;
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initView() {
        initToolbar(getResources().getString(R.string.user_manage_user),
                getResources().getString(R.string.user_data_add_user));

        setupRefreshLayout();
        setupRecyclerView();

        // Registration comes after the list and adapter are set up, because the event handler uses
        // both. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event. Only
     * events whose third value is 1 are handled: first is an index into items and second the new
     * fz. An event with first 2, second 5 and third 1 sets fz to 5 on the third listed item. An
     * index outside the list throws from get.
     */
    @Subscribe
    public void onEventMainThread(Triple event) {
        if (event.getThird() == 1) {
            int pos = event.getFirst();
            int fz = event.getSecond();
            items.get(pos).setFz(fz);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onToolbarRightClick() {
        // The base handler runs before the add-user screen is opened.
        super.onToolbarRightClick();
        ActivityNavigator.openAddUser();
    }

    private void setupRecyclerView(){
        // The null check keeps the same adapter and list if setup runs again.
        if (adapter == null) {
            adapter = new MgrUserAdapter(activity, items);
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
                        // Emptying the list before requesting page 1 keeps a refresh from
                        // duplicating rows. pageNo is set to 1 in the same expression that passes
                        // it.
                        items.clear();
                        adapter.notifyDataSetChanged();
                        loadUsers(CacheMode.REQUEST_FAILED_READ_CACHE, pageNo = 1);
                        // Closes the header without waiting for the callback, which fills the list
                        // later.
                        refresh.finishRefreshing();
                    }
                });

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refresh) {
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // From pageNo 2 this moves the shared counter to 3 and requests page 3,
                        // always without the cache.
                        loadUsers(CacheMode.NO_CACHE, pageNo += 1);
                        refresh.finishLoadmore();
                    }
                });
            }
        });
    }

    private void loadUsers(final CacheMode cacheMode, final int page) {
        // Only the cache mode and page are sent; no user id goes with this request.
        MenjinApi.pageOpenDoorPermissions(cacheMode, page, new ServerResponseCallback<BaseResponse<PageResult<AddressItem>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // The login-conflict handler sees every code before the success check.
                ActivityNavigator.handleLoginConflict(response.body().code);
                if (response.body().code == 1) {
                    PageResult<AddressItem> result = response.body().data;
                    if (result != null) {
                        List<AddressItem> list = result.getList();
                        // An empty or null page list adds nothing, but the totalRow check below
                        // still runs.
                        if (list != null && list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                items.add(list.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Load-more turns off once the held count reaches totalRow. With totalRow
                        // 25 and 10 per page, that happens after page 3.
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
                // A cached response is applied through onSuccess only while isRefreshing is false.
                // Setting the flag afterwards makes later cached responses skip this block.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops EventBus from delivering Triple events to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
