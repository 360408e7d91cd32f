package com.draretra.base.widget.recyleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import recycler.RvRecycler;

import rvstate.RvState;

public class FixOOBLinearLayoutManager extends LinearLayoutManager {
    public FixOOBLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void b0(RvRecycler recycler, RvState state) {
        try {
            super.b0(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
