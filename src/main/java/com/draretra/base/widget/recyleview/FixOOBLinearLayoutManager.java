/*
 * Linear layout manager that wraps each layout pass in a catch for any Exception, printing the
 * stack trace and returning instead of crashing. A failed pass leaves the children as the base
 * code had placed them; Errors are not caught.
 */
package com.draretra.base.widget.recyleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.RecyclerView;

public class FixOOBLinearLayoutManager extends LinearLayoutManager {
    /**
     * Matches the constructor RecyclerView calls when the class is named as a layoutManager in
     * XML.
     */
    public FixOOBLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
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
