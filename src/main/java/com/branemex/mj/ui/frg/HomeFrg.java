/*
 * Builds the home tab: an ad banner above a paged, pull-to-refresh list of housing entries, plus a
 * floating button placed beside a selected row. initViews finds the views, then sets up the list,
 * the refresh layout and the banner click delegate. If no page has loaded yet, the refresh
 * layout's startRefresh is called. A refresh clears items and requests the banner and page 1,
 * while load-more requests the next page into the same list that homeAdapter shows. Each page
 * reply decides whether further load-more is allowed.
 */
package com.branemex.mj.ui.frg;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.StringUtils;
import com.branemex.mj.R;
import com.branemex.mj.adapter.HomeAdapter;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.base.YcFragment;
import com.branemex.mj.http.JsonCallback;
import com.branemex.mj.http.ServerResponseCallback;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.model.PageResult;
import com.branemex.mj.util.ImageLoader;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Describle 首页
 */
public class HomeFrg extends YcFragment implements BGABanner.Adapter<ImageView, String>, BGABanner.Delegate {

    /**
     * These views are assigned in initViews by findViewById, not by ButterKnife annotations.
     */
    TextView tvTitle;

    BGABanner banner;

    RecyclerView recyclerView;

    TwinklingRefreshLayout refreshLayout;

    Button btnView;

    private HomeAdapter homeAdapter;

    /**
     * bannerImages feeds the banner, and bannerItems holds the item at the same index, so a click
     * position maps back to its ad.
     */
    private List<String> bannerImages = new ArrayList<>();
    private List<String> bannerTitles = new ArrayList<>();
    private List<AddressItem> bannerItems = new ArrayList<>();

    /**
     * Rows shown by homeAdapter: a refresh empties this list and each page reply appends to it.
     */
    private List<AddressItem> items = new ArrayList<>();

    /**
     * Becomes true once a page reply has data; it decides whether refreshLayout.startRefresh() runs when the
     * view is built.
     */
    private boolean loaded = false;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.f_home;
    }

    @Override
    protected void initViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_tab_title);
        banner = (BGABanner) view.findViewById(R.id.banner_main_cube);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refreshLayout);
        btnView = (Button) view.findViewById(R.id.btnView);
        tvTitle.setText(getResources().getString(R.string.main_top_home));
        initRecyclerView();
        initRefreshLayout();
        initBanner();
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        // Kept in a field so a rebuilt view reuses the same adapter and items.
        if (null == homeAdapter) {
            homeAdapter = new HomeAdapter(activity, items);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(homeAdapter);
        homeAdapter.setListener(new HomeAdapter.OnItemSelectListener() {
            @Override
            public void onSelected(JSONObject data, int x, int y, int left, int right, int top, int bottom) {
                // Wrap-content params replace the button's old ones, so only the margins set below
                // place it in the RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Left margin is right - 240 and top margin is y minus the status bar minus 180,
                // e.g. right 800, y 900, bar 60 gives (560, 660).
                layoutParams.setMargins(right - 240, y - ((YcBaseAct) activity).getStatusBarHeight(activity) - 180, 0, 0);
                btnView.setLayoutParams(layoutParams);
                btnView.setVisibility(View.VISIBLE);
                // Each selection replaces the pending hide with one 3000 ms from now.
                handler.removeCallbacks(hideButtonTask);
                handler.postDelayed(hideButtonTask, 3000);
            }
        });
    }

    /**
     * 列表刷新
     */
    private void initRefreshLayout() {
        ProgressLayout headerView = new ProgressLayout(activity);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOverScrollRefreshShow(false);
        // Skipped once a page with data has arrived, so rebuilding the view does not refresh
        // again.
        if (!loaded) {
            refreshLayout.startRefresh();
        }
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                ((YcBaseAct) activity).runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh empties items before reloading; bannerItems are replaced with the
                        // banner's images when new ones arrive. pageNo = 1 both resets the counter
                        // and requests page 1.
                        items.clear();
                        homeAdapter.notifyDataSetChanged();
                        loadBanner();
                        loadList(CacheMode.REQUEST_FAILED_READ_CACHE, pageNo = 1);
                        // The requests above return through callbacks, so the refresh header
                        // closes before their data arrives.
                        refreshLayout.finishRefreshing();
                    }
                });
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                ((YcBaseAct) activity).runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The pre-increment moves the counter before the request; e.g. with pageNo
                        // at 1, page 2 is requested.
                        loadList(CacheMode.NO_CACHE, ++pageNo);
                        refreshLayout.finishLoadmore();
                    }
                });
            }
        });

    }

    /**
     * 列表加载
     */
    private void loadList(CacheMode cache, final int page) {
        // Replies append to items rather than replace them, which is why onRefresh clears items
        // before requesting page 1.
        MenjinApi.pageHousings(cache, page, new ServerResponseCallback<BaseResponse<PageResult<AddressItem>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PageResult<AddressItem>>> response) {
                if (response.body().code == 1) {
                    PageResult<AddressItem> result = response.body().data;
                    if (result != null) {
                        // Set for any non-null page, even an empty one.
                        loaded = true;
                        List<AddressItem> addressItems = result.getList();
                        // An empty page adds nothing, but it still reaches the notify and the
                        // load-more check below.
                        if (null == addressItems || addressItems.size() == 0) {
                        } else {
                            for (int i = 0; i < addressItems.size(); i++) {
                                AddressItem item = addressItems.get(i);
                                items.add(item);
                            }
                        }
                        homeAdapter.notifyDataSetChanged();
                        // Load-more stops once the item count reaches totalRow, e.g. totalRow 25
                        // reached after pages of 10, 10 and 5.
                        if (items.size() >= result.getTotalRow()) {
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            refreshLayout.setEnableLoadmore(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // The next load-more asks for the failed page again.
                pageNo = page - 1;
                // The toast shows the message of the exception carried by the failed response.
                showToast(response.getException().getMessage());
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<PageResult<AddressItem>>> response) {
                // A cached reply is handled like onSuccess only while isLoading is false; later
                // ones are ignored.
                if (!isLoading) {
                    onSuccess(response);
                    // isLoading is never reset in this class, so only the first cached reply ever
                    // reaches onSuccess here.
                    isLoading = true;
                }
            }
        });
    }

    /**
     * 加载 banner
     */
    private void loadBanner() {
        MenjinApi.getHomeAds(new JsonCallback<BaseResponse<List<AddressItem>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<AddressItem>>> response) {
                if (response.body().code == 1) {
                    List<AddressItem> cubeItems = response.body().data;
                    // A null or empty ad list keeps the images the banner already has.
                    if (cubeItems != null && cubeItems.size() != 0) {
                        bannerImages.clear();
                        bannerItems.clear();
                        for (int i = 0; i < cubeItems.size(); i++) {
                            AddressItem item = cubeItems.get(i);
                            bannerImages.add(item.getImage());
                            bannerItems.add(item);
                        }
                        // Auto-play is on only with two or more images; a single ad stays still.
                        banner.setAutoPlayAble(bannerImages.size() > 1);
                        banner.setData(bannerImages, bannerTitles);
                        // The fragment is the banner's adapter, so fillBannerItem draws each
                        // image.
                        banner.setAdapter(HomeFrg.this);
                    }
                }
            }
        });
    }

    /**
     * 设置 banner 点击回调
     */
    private void initBanner() {
        banner.setDelegate(this);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // position indexes bannerItems, which loadBanner fills in step with bannerImages, so it
        // gives the ad drawn in that slot.
        AddressItem item = bannerItems.get(position);
        String link = item.getLink();
        int showType;
        // A non-empty link opens with showType 0; otherwise the remark opens with showType 1. For
        // example, an empty link with a set remark calls openHtml(1, remark).
        if (!StringUtils.isEmpty(link))
            showType = 0;
        else {
            showType = 1;
            link = item.getRemark();
        }
        ActivityNavigator.openHtml(showType, link);
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // FIT_XY stretches the image to fill the slot without keeping its aspect ratio.
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        // model is one entry of bannerImages: a path appended to SERVER_URL.
        ImageLoader.loadImageFromUrl(activity, MenjinApi.SERVER_URL + model, itemView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds any ButterKnife annotations in this fragment to the view returned by the base
        // class.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posted through handler by the item-selection listener to hide the floating button again.
     */
    Runnable hideButtonTask = new Runnable() {
        @Override
        public void run() {
            btnView.setVisibility(View.GONE);
        }
    };
}
