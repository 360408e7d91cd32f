/*
 * Grid layout manager whose layout pass catches any Exception from the base implementation and
 * prints its stack trace instead of rethrowing, so one failed pass does not crash the app. The
 * children then stay as the base code left them when it threw; Errors still propagate.
 */
package com.draretra.base.widget.recyleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import androidx.recyclerview.widget.RecyclerView;

public class FixOOBGridLayoutManager extends GridLayoutManager {
    /**
     * Has the four-argument attribute constructor RecyclerView looks for, so the class can be
     * named as a layoutManager in XML.
     */
    public FixOOBGridLayoutManager(Context context, AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
