/*
 * A RelativeLayout that, when built from XML, inflates base_titlebar_layout into itself through
 * its generated binding.
 */
package com.draretra.base.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.draretra.base.databinding.BaseTitlebarLayoutBinding;

/**
 * The title bar of activity_ht_frame_base: holds the views of base_titlebar_layout.
 */
public class BaseTitleBar extends RelativeLayout {

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToParent true makes the inflated views children of this layout; the binding object
        // is not kept.
        BaseTitlebarLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
