/*
 * Shared steps for tests on the app's paged lists. list and pull both let the main looper run past
 * a 1.6 s delay and then wait until the adapter holds an exact row count, so each test states the
 * count it expects. drag builds a fake finger gesture from raw touch events, and row scrolls to a
 * position before reading it because a RecyclerView only holds views for laid-out positions.
 */
package com.branemex.mj.ui;


import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.branemex.mj.AppTestBase;
import com.branemex.mj.R;


/** Steps on the app's paged lists: tabs, pulls on the refresh layout, rows. */
abstract class ListTestBase extends AppTestBase {

    /** Runs the main looper for a while, for replies that may or may not come. */
    void settle() {
        long end = System.currentTimeMillis() + 500;
        // The condition turns true only once 500 ms of wall time have passed, so waitFor keeps the
        // looper running at least that long.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A finger moved on the view from (x0, y0) to (x1, y1). */
    void drag(View v, int x0, int y0, int x1, int y1) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] a = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // k runs 0, 1, 2, 2: down at the start, move halfway, move to the end, up at the end;
            // a drag from y 20 to 180 gives 20, 100, 180, 180.
            int k = Math.min(i, 2);
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, a[i], x0 + (x1 - x0) * k / 2, y0 + (y1 - y0) * k / 2, 0));
        }
    }

    /** The list under root once the app's first (delayed) page has n rows. */
    RecyclerView list(View root, int n) {
        idle(1600);
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == n);
        return rv;
    }

    /** Pulls the list down (refresh) or, scrolled to its end, up (load more); then waits for n rows. */
    void pull(RecyclerView rv, boolean down, int n) {
        // Scrolling to the first or the last row puts the list where a drag reaches refresh or
        // load more.
        rv.scrollToPosition(down ? 0 : rv.getAdapter().getItemCount() - 1);
        idle(50);
        // The drag goes to the list's parent, 160 px down for refresh or 160 px up for load more.
        drag((View) rv.getParent(), 50, down ? 20 : 180, 50, down ? 180 : 20);
        idle(1600);
        waitFor(() -> rv.getAdapter().getItemCount() == n);
    }

    View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        idle(50);
        // The scroll and idle lay the position out, so a view holder exists for it.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    void tap(View row, int id) {
        row.findViewById(id).performClick();
    }
}
