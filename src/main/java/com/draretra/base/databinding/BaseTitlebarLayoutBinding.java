/*
 * Wraps the title bar layout in an object that holds its root RelativeLayout plus ten child views,
 * each found once, so callers read fields instead of calling findViewById again. Both inflate
 * overloads pass the inflated view to bind, which looks up each child by ID. bind then either
 * builds the instance or throws, naming the first ID it could not find. The fields are final and
 * set only in the private constructor, so every instance holds all ten views.
 */
package com.draretra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draretra.base.R;

public final class BaseTitlebarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOperationIcon;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlOperation;

  @NonNull
  public final ImageView shadowView;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvOperationLeft;

  @NonNull
  public final TextView tvOperationRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument is null.
   */
  private BaseTitlebarLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivOperationIcon, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlOperation, @NonNull ImageView shadowView,
      @NonNull RelativeLayout titleBarLayout, @NonNull RelativeLayout titleLayout,
      @NonNull TextView tvOperationLeft, @NonNull TextView tvOperationRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivOperationIcon = ivOperationIcon;
    this.rlBack = rlBack;
    this.rlOperation = rlOperation;
    this.shadowView = shadowView;
    this.titleBarLayout = titleBarLayout;
    this.titleLayout = titleLayout;
    this.tvOperationLeft = tvOperationLeft;
    this.tvOperationRight = tvOperationRight;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is the container all ten child views
   * were looked up under.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static BaseTitlebarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTitlebarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent is still passed so the inflater can
    // build the root's layout params from it. Attaching is done by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.base_titlebar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTitlebarLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the ID whose lookup
    // caused the break.
    int id;
    missingId: {
      // Lookups run in field order. The first missing view breaks out, and the views after it
      // are never looked up.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivOperationIcon;
      ImageView ivOperationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationIcon == null) {
        break missingId;
      }

      id = R.id.rlBack;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rlOperation;
      RelativeLayout rlOperation = ViewBindings.findChildViewById(rootView, id);
      if (rlOperation == null) {
        break missingId;
      }

      id = R.id.shadowView;
      ImageView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.titleBarLayout;
      RelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvOperationLeft;
      TextView tvOperationLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationLeft == null) {
        break missingId;
      }

      id = R.id.tvOperationRight;
      TextView tvOperationRight = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RelativeLayout, even though
      // every child lookup succeeded.
      return new BaseTitlebarLayoutBinding((RelativeLayout) rootView, ivBack, ivOperationIcon,
          rlBack, rlOperation, shadowView, titleBarLayout, titleLayout, tvOperationLeft,
          tvOperationRight, tvTitle);
    }
    // Reached only by a break. For example, if tvTitle is absent, id still holds R.id.tvTitle, and
    // the message ends with its full package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
