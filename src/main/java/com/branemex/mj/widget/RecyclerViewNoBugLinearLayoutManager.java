/*
 * Wraps LinearLayoutManager's child layout in a catch for IndexOutOfBoundsException. The trace is
 * printed and that layout pass is left unfinished instead of the exception propagating.
 */
package com.branemex.mj.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when the list is changed between a notify and the next layout.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    /**
     * The one-argument super constructor gives a vertical layout that is not reversed.
     */
    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
