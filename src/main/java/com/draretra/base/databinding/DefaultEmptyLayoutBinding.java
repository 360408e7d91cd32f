/*
 * Binds the empty-state layout, whose root is the DefaultEmptyLayout widget, exposing its
 * container, image, tip text and refresh button. bind looks up the four children by ID in field
 * order, stops at the first one not found, and only then casts the root. Both inflate overloads
 * end in bind, so every instance holds all four views.
 */
package com.draretra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draretra.base.R;
import com.draretra.base.frame.widget.DefaultEmptyLayout;

public final class DefaultEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final DefaultEmptyLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView loadFailImgView;

  @NonNull
  public final TextView loadFailTipsView;

  @NonNull
  public final Button refreshBtn;

  /**
   * Private and reached only from bind, after all four views were found.
   */
  private DefaultEmptyLayoutBinding(@NonNull DefaultEmptyLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull ImageView loadFailImgView,
      @NonNull TextView loadFailTipsView, @NonNull Button refreshBtn) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.loadFailImgView = loadFailImgView;
    this.loadFailTipsView = loadFailTipsView;
    this.refreshBtn = refreshBtn;
  }

  @Override
  @NonNull
  public DefaultEmptyLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, and a non-null parent still supplies the root's layout
    // params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.default_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultEmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup IDs use underscore names, so a missing view is reported by that resource name, not
      // by the camel-case field name.
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.load_fail_img_view;
      ImageView loadFailImgView = ViewBindings.findChildViewById(rootView, id);
      if (loadFailImgView == null) {
        break missingId;
      }

      id = R.id.load_fail_tips_view;
      TextView loadFailTipsView = ViewBindings.findChildViewById(rootView, id);
      if (loadFailTipsView == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      Button refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root of another class can pass every
      // lookup and still throw ClassCastException here.
      return new DefaultEmptyLayoutBinding((DefaultEmptyLayout) rootView, emptyLayout,
          loadFailImgView, loadFailTipsView, refreshBtn);
    }
    // For example, if refresh_btn is absent, the three earlier lookups succeed, id ends as
    // R.id.refresh_btn, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
