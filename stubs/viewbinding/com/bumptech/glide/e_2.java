// Stand-in for com.bumptech.glide.e_2, the R8 name under which the bindings of com.draretra.base
// call viewbinding's find-child lookup (id first, then the root): the first view with this id among
// the root's direct children and their descendants. The root itself is not looked at.
package com.bumptech.glide;

import android.view.View;
import android.view.ViewGroup;

public final class e_2 {
  private e_2() {}

  public static View e(int id, View rootView) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup rootViewGroup = (ViewGroup) rootView;
    for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
      View view = rootViewGroup.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
