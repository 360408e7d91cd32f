/*
 * Base for the view shown when there is no content. Its final onFinishInflate runs initViews once
 * the XML children exist, so subclasses look their children up there, and the setters and
 * getRefreshBtn only work after inflation finishes.
 */
package com.draretra.base.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

public abstract class BaseEmptyLayout extends RelativeLayout {

    public BaseEmptyLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Returns the whole layout unless a subclass narrows it to a child.
     */
    public View getEmptyLayout() {
        return this;
    }

    public abstract void setEmptyTips(String tips);

    public abstract void setEmptyImgRes(@DrawableRes int resId);

    public abstract View getRefreshBtn();

    public abstract void initViews();
}
