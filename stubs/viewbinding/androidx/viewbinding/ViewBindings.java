// Stand-in for androidx.viewbinding.ViewBindings (the viewbinding artifact is not on Maven Central):
// the find-child lookup that the bindings of com.draretra.base call: the first view with this id
// among the root's direct children and their descendants. The root itself is not looked at.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
  private ViewBindings() {}

  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup rootViewGroup = (ViewGroup) rootView;
    for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
      View view = rootViewGroup.getChildAt(i).findViewById(id);
      if (view != null) {
        return (T) view;
      }
    }
    return null;
  }
}
