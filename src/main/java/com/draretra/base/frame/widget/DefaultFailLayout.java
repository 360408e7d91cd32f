/*
 * Binds the failure image, tip text and reload button from its inflated children by id and
 * forwards the setters and getRefreshBtn to them. getReloadLayout returns the child with id
 * reloadLayout rather than the whole layout, or null without one.
 */
package com.draretra.base.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draretra.base.R;

public class DefaultFailLayout extends BaseFailLayout {
    public ImageView imageView;
    public TextView tipsText;
    public Button refreshBtn;

    public DefaultFailLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }


    /**
     * Run by BaseFailLayout.onFinishInflate, which the override below reaches through super; a
     * missing image or tip id leaves that field null and its setter throws a NullPointerException.
     */
    @Override
    public final void initViews() {
        imageView = findViewById(R.id.load_fail_img_view);
        tipsText = findViewById(R.id.load_fail_tips_view);
        // The reload button (btn). It must match a child id in the inflated layout, or refreshBtn
        // stays null.
        refreshBtn = findViewById(R.id.btn);
    }

    @Override
    public void setFailText(String tips) {
        tipsText.setText(tips);
    }

    @Override
    public void setFailImgRes(int resId) {
        imageView.setImageResource(resId);
    }

    @Override
    public View getRefreshBtn() {
        return refreshBtn;
    }

    /**
     * Calling super first is what runs initViews; without it all three fields would stay null.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        if (getReloadLayout() != null) {
            getContext();
        }
    }

    @Override
    public View getReloadLayout() {
        return findViewById(R.id.reloadLayout);
    }

}
