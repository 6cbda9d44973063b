/*
 * Lets a ViewPager's swipe paging be switched off by one flag that both touch handlers check.
 * While the flag is set, touches are neither taken from children nor handled, so the pager stays
 * on its page.
 */
package com.branemex.mj.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose swipes can be switched off. */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True: swipes are ignored; pages change only through setCurrentItem. */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short circuit keeps super from seeing the event at all while noScroll is set, so no
        // drag can begin.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also leaves the touch to the parent views.
        return !noScroll && super.onTouchEvent(ev);
    }
}
