// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): the listener for pull down (refresh) and pull up (load more).
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
