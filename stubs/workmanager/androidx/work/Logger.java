// Stand-in for WorkManager's Logger (WorkManager itself is not in the build: only its merged copies in
// the app name it): the tag of a WorkManager class, "WM-" and at most 20 characters of the name.
package androidx.work;

public abstract class Logger {
  private static final int MAX_TAG_LENGTH = 23;
  private static final String TAG_PREFIX = "WM-";

  public static String tagWithPrefix(String tag) {
    int room = MAX_TAG_LENGTH - TAG_PREFIX.length();
    return TAG_PREFIX + (tag.length() > room ? tag.substring(0, room) : tag);
  }
}
