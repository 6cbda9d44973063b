// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a layout around one scrolling child that turns a pull down into onRefresh and a pull up at the end into onLoadMore.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final int PULL_THRESHOLD_DP = 40;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float threshold;
    private View headerView;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean pureScrollMode;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /** 1: pulling down, -1: pulling up, 0: no drag taken. */
    private int dragDirection;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
    }

    /** Shown at the top while refreshing. */
    public void setHeaderView(View header) {
        // This stub takes any View, where the library takes an IHeaderView, and the header is only
        // shown or hidden, never pulled into view.
        if (headerView != null) removeView(headerView);
        headerView = header;
        if (header == null) return;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Accepted; the stand-in draws no over-scroll header. */
    public void setOverScrollRefreshShow(boolean show) {
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** No refresh and no load-more: the child just scrolls. */
    public void setPureScrollModeOn() {
        pureScrollMode = true;
        enableLoadmore = false;
    }

    /** Refreshes on the next main-loop turn, so a listener set right after this call is the one told. */
    public void startRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * This stub hides the header at once, where the library animates it back.
     */
    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) headerView.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loadingMore = false;
    }

    private void refresh() {
        refreshing = true;
        if (headerView != null) headerView.setVisibility(VISIBLE);
        if (listener != null) listener.onRefresh(this);
    }

    private void loadMore() {
        loadingMore = true;
        if (listener != null) listener.onLoadMore(this);
    }

    /** The scrolling child: the first child that is not the header. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) return getChildAt(i);
        }
        return null;
    }

    /** Follows a gesture; true once it is a pull this layout takes. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection != 0) return true;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) <= touchSlop) return false;
                View child = content();
                if (dy > 0 && !refreshing && (child == null || !child.canScrollVertically(-1))) {
                    dragDirection = 1;
                } else if (dy < 0 && enableLoadmore && !loadingMore && (child == null || !child.canScrollVertically(1))) {
                    dragDirection = -1;
                }
                return dragDirection != 0;
            default:
                dragDirection = 0;
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pureScrollMode) return super.onInterceptTouchEvent(ev);
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Nothing moves during the drag in this stub, unlike the library, where the content
        // follows the finger; here only the distance at release decides.
        if (pureScrollMode) return super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            int direction = dragDirection;
            dragDirection = 0;
            if (Math.abs(ev.getY() - downY) >= threshold) {
                if (direction == 1) refresh();
                else if (direction == -1) loadMore();
            }
            return true;
        }
        track(ev);
        return true;
    }
}
