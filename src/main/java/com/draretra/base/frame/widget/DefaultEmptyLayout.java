/*
 * Binds the empty-state image, tip text and refresh button from its inflated children by id, then
 * forwards setEmptyTips, setEmptyImgRes and getRefreshBtn to them.
 */
package com.draretra.base.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.draretra.base.R;

public class DefaultEmptyLayout extends BaseEmptyLayout {
    public ImageView imageView;
    public TextView tipsText;
    public Button refreshBtn;

    /**
     * Two-argument form used by XML inflation; the default style attribute is 0.
     */
    public DefaultEmptyLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Called from the base onFinishInflate; an id missing from the inflated layout leaves its
     * field null, and the matching setter then throws a NullPointerException.
     */
    @Override
    public final void initViews() {
        imageView = findViewById(R.id.load_fail_img_view);
        tipsText = findViewById(R.id.load_fail_tips_view);
        refreshBtn = findViewById(R.id.refresh_btn);
    }

    /**
     * Returns the child with id empty_layout instead of this, or null when no such child exists.
     */
    @Override
    public View getEmptyLayout() {
        return findViewById(R.id.empty_layout);
    }

    @Override
    public void setEmptyTips(String tips) {
        tipsText.setText(tips);
    }

    @Override
    public void setEmptyImgRes(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    @Override
    public View getRefreshBtn() {
        return refreshBtn;
    }


}
