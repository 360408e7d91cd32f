/*
 * Base for the view shown when loading fails. onFinishInflate runs initViews after the XML
 * children exist, and getReloadLayout returns the whole layout by default.
 */
package com.draretra.base.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

public abstract class BaseFailLayout extends RelativeLayout {

    public BaseFailLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getReloadLayout() {
        return this;
    }

    /**
     * Not final, so a subclass may override it, but it must call super to keep initViews running.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        if(getRefreshBtn() != null){
            getContext();
        }
    }

    public abstract void initViews();

    public abstract View getRefreshBtn();

    public abstract void setFailText(String tips);

    public abstract void setFailImgRes(@DrawableRes int resId);
}
