// Stand-in for material's AppBarLayout (used only by the merged app/tasks/BackgroundTask.java kind 9, so
// material is not added), under the R8 member names the file calls: j lifts on scroll, e sets the lifted
// state, f says whether a scrolling view is scrolled away from its top; BaseBehavior is its header
// behaviour, whose G snaps the offset to the nearer end (shown or hidden) and D finds the scrolling child.
package com.google.android.material.appbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import behavior.BehaviorHolder;

public class AppBarLayout extends LinearLayout {
  public boolean j;
  public boolean lifted;

  public AppBarLayout(Context context) {
    super(context);
  }

  public boolean e(boolean lifted) {
    boolean changed = this.lifted != lifted;
    this.lifted = lifted;
    return changed;
  }

  public boolean f(View scrolling) {
    return scrolling != null && scrolling.canScrollVertically(-1);
  }

  public static class BaseBehavior extends BehaviorHolder {
    public void G(CoordinatorLayout parent, AppBarLayout layout) {
      onScrollOffset(parent, layout, -offset * 2 > layout.getHeight() ? -layout.getHeight() : 0);
    }

    public static View D(CoordinatorLayout parent) {
      for (int i = 0; i < parent.getChildCount(); i++) {
        View child = parent.getChildAt(i);
        if (!(child instanceof AppBarLayout) && (child.canScrollVertically(1) || child.canScrollVertically(-1))) {
          return child;
        }
      }
      return null;
    }
  }
}
