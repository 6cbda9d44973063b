/*
 * Shows a paged, pull-to-refresh list of notices and a button that deletes notices on the server.
 * The adapter is built over the messages list. Refresh clears the list and requests page 1, and
 * load-more requests the next page. loadMessages appends each successful page, then turns
 * load-more on or off by comparing the list size with the server's total row count. pageNo is
 * shared by the refresh, load-more and error paths and holds the page last requested, stepped back
 * when a request fails.
 */
package com.branemex.mj.ui.frg;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.branemex.mj.R;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.model.PageResult;
import com.branemex.mj.adapter.MessageAdapter;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.base.YcFragment;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.http.ServerResponseCallback;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表
 */
public class MessageFrg extends YcFragment {

    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.tv_tab_title)
    TextView tvTabTitle;
    @Bind(R.id.tv_dele)
    TextView tvDele;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built once in initRecyclerView over messages. Every change below edits messages and then
     * calls notifyDataSetChanged.
     */
    private MessageAdapter adapter;
    private List<AddressItem> messages = new ArrayList<>();
    /**
     * Becomes true after the first successful response that carries data. While the instance
     * lives, later calls to initRefreshLayout skip refreshLayout.startRefresh().
     */
    private boolean loaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.f_message;
    }

    @Override
    protected void initViews(View view) {
        tvTabTitle.setText(getResources().getString(R.string.message_top));
        initRecyclerView();
        initRefreshLayout();
        tvDele.setVisibility(View.VISIBLE);
        // The list is cleared only when the delete response has code 1; the server's desc is shown
        // as a toast whatever the code.
        tvDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenjinApi.deleteEmptyNotices(new LoadingCallback<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (response.body().code == 1) {
                            messages.clear();
                            adapter.notifyDataSetChanged();
                        }
                        showToast(response.body().desc);
                    }
                });
            }
        });
    }


    private void initRecyclerView() {
        // An existing adapter is reused when initViews runs again on the same instance, so the
        // list contents carry over to the new views.
        if (adapter == null) {
            adapter = new MessageAdapter(activity, messages);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        ProgressLayout headerView = new ProgressLayout(activity);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOverScrollRefreshShow(false);
        if (!loaded) {
            refreshLayout.startRefresh();
        }
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshView) {
                ((YcBaseAct) activity).runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is emptied before the page-1 request, and finishRefreshing runs
                        // as soon as the request starts, not when its response arrives.
                        messages.clear();
                        adapter.notifyDataSetChanged();
                        // pageNo is reset to 1 inside the call. REQUEST_FAILED_READ_CACHE lets a
                        // cached page stand in when the network request fails.
                        loadMessages(CacheMode.REQUEST_FAILED_READ_CACHE,
                                pageNo = 1);
                        refreshView.finishRefreshing();
                    }
                });
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshView) {
                ((YcBaseAct) activity).runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNo advances before the request; a failed request steps it back.
                        loadMessages(CacheMode.NO_CACHE, ++pageNo);
                        // finishLoadmore likewise runs without waiting for the response.
                        refreshView.finishLoadmore();
                    }
                });
            }
        });
    }

    /**
     * 分页加载通知
     */
    private void loadMessages(final CacheMode cacheMode, final int page) {
        MenjinApi.pageNotices(cacheMode, page, new ServerResponseCallback<BaseResponse<PageResult<AddressItem>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // The login-conflict check runs for every response code, before the code-1 check.
                ActivityNavigator.handleLoginConflict(response.body().code);
                if (response.body().code == 1) {
                    PageResult<AddressItem> data = response.body().data;
                    // A code-1 response with null data leaves the list, loaded and the load-more
                    // state unchanged. An empty page still refreshes the adapter and rechecks the
                    // total.
                    if (data != null) {
                        loaded = true;
                        List<AddressItem> list = data.getList();
                        if (list != null && list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                messages.add(list.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Checked against getTotalRow. For example, pages of 10, 10 and 5 against a
                        // total of 25 turn load-more off after the third page.
                        if (messages.size() >= data.getTotalRow()) {
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            refreshLayout.setEnableLoadmore(true);
                        }
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // 缓存结果只处理一次
                if (!isLoading) {
                    onSuccess(response);
                    isLoading = true;
                }
            }

            @Override
            public void onError(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // Shows only the exception's message. The list is left unchanged, and the next
                // load-more asks for the failed page again.
                pageNo = page - 1;
                showToast(response.getException().getMessage());
            }
        });
    }


}
