// Stand-in for the heytap push SDK's main-thread helper (R8-merged, used by app/tasks/BackgroundTask.java
// kind 10): the handler of the main looper.
package pushutil;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHelper {
  public static final Handler MainHandler = new Handler(Looper.getMainLooper());

  private MainThreadHelper() {}
}
