// Stand-in for material's header behaviour (R8-merged, used by app/tasks/BackgroundTask.java kind 9): the
// fling's scroller and the header offset it moves the child to.
package behavior;

import android.view.View;
import android.widget.OverScroller;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BehaviorHolder {
  public OverScroller scroller;
  public int offset;

  public void onScrollOffset(CoordinatorLayout parent, View child, int offset) {
    this.offset = offset;
    child.setTranslationY(offset);
  }
}
