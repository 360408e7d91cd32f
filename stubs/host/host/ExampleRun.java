// Part of the host run: the script line `run <class> [args]`. It calls that class's static
// main(String[]) inside the running app (the class loads as the app's own classes do, under
// Robolectric), for the small example classes of the libraries under examples/.
package host;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

final class ExampleRun {
  private ExampleRun() {}

  static void run(String rest) {
    String[] words = rest.trim().split("\\s+");
    try {
      Class.forName(words[0]).getMethod("main", String[].class)
          .invoke(null, (Object) Arrays.copyOfRange(words, 1, words.length));
    } catch (InvocationTargetException e) {
      throw new RuntimeException("run " + rest, e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("run " + rest, e);
    }
  }
}
