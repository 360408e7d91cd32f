// Stand-in for androidx.coordinatorlayout's CoordinatorLayout (used only by the merged
// app/tasks/BackgroundTask.java kind 9, so the library is not added): a frame that holds the app bar and
// the scrolling content.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
  public CoordinatorLayout(Context context) {
    super(context);
  }
}
