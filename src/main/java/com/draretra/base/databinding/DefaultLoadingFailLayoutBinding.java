/*
 * Binds the loading-failure layout, whose root is the DefaultFailLayout widget, exposed both by
 * getRoot and by the defaultFailLayout field. bind finds the button, image, tip text and reload
 * container by ID, casting the root between lookups. It throws naming the first ID it could not
 * find. Both inflate overloads end in bind.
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
import com.draretra.base.frame.widget.DefaultFailLayout;

public final class DefaultLoadingFailLayoutBinding implements ViewBinding {
  @NonNull
  private final DefaultFailLayout rootView;

  @NonNull
  public final Button btn;

  /**
   * Same object as rootView, so it needs no lookup and can never be reported missing.
   */
  @NonNull
  public final DefaultFailLayout defaultFailLayout;

  @NonNull
  public final ImageView loadFailImgView;

  @NonNull
  public final TextView loadFailTipsView;

  @NonNull
  public final LinearLayout reloadLayout;

  private DefaultLoadingFailLayoutBinding(@NonNull DefaultFailLayout rootView, @NonNull Button btn,
      @NonNull DefaultFailLayout defaultFailLayout, @NonNull ImageView loadFailImgView,
      @NonNull TextView loadFailTipsView, @NonNull LinearLayout reloadLayout) {
    this.rootView = rootView;
    this.btn = btn;
    this.defaultFailLayout = defaultFailLayout;
    this.loadFailImgView = loadFailImgView;
    this.loadFailTipsView = loadFailTipsView;
    this.reloadLayout = reloadLayout;
  }

  @Override
  @NonNull
  public DefaultFailLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultLoadingFailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultLoadingFailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, with the parent used only for layout params. attachToParent
    // true therefore needs a non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.default_loading_fail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultLoadingFailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The root cast sits between lookups in field order. A missing btn is reported before a
      // wrong root class is noticed, while a wrong root class throws ClassCastException before the
      // image, tip and reload lookups run.
      DefaultFailLayout defaultFailLayout = (DefaultFailLayout) rootView;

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

      id = R.id.reloadLayout;
      LinearLayout reloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (reloadLayout == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same instance already held in defaultFailLayout.
      return new DefaultLoadingFailLayoutBinding((DefaultFailLayout) rootView, btn,
          defaultFailLayout, loadFailImgView, loadFailTipsView, reloadLayout);
    }
    // The root cast never sets id, so id here holds one of the four lookup IDs. For a missing
    // reloadLayout, the message names R.id.reloadLayout's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
