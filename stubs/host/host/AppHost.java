// The host run: starts the app as Android would (under Robolectric, through the activity controller)
// and plays a script as the Dart side and the rest of the device, printing one line for each thing
// that comes back. The script is -Dhost.script=<file>; its lines are listed in the README. Its class
// name matches no test pattern, so a plain `mvn test` does not run it.
package host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import attribution.AttributionServer;
import backend.BackendServer;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import speech.SpeechServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Shade.class)
public class AppHost {
  private final Map<String, String> names = new HashMap<>();
  private final DartSide dart = new DartSide(System.out);
  private final Launcher launcher = new Launcher();
  private final long timeoutMs = Long.getLong("host.timeout", 60000);
  private ActivityController<? extends Activity> controller;
  private AttributionServer velvatro;
  private final Map<String, Integer> reported = new HashMap<>();

  @Test
  public void run() throws Exception {
    File script = new File(System.getProperty("host.script", "examples/start.host")).getAbsoluteFile();
    names.put("dir", script.getParent());
    SpeechServer speech = SpeechServer.start();
    names.put("speech", speech.url());
    List<String> lines = Files.readAllLines(script.toPath(), StandardCharsets.UTF_8);
    BackendServer backend = null;
    if (String.join("\n", lines).contains("${backend}")) {
      backend = BackendServer.start();
      backend.setRegion(speech.url());
      names.put("backend", backend.url());
    }
    if (String.join("\n", lines).contains("${velvatro}")) {
      velvatro = AttributionServer.start();
      velvatro.install(org.robolectric.RuntimeEnvironment.getApplication());
      names.put("velvatro", velvatro.url());
    }
    boolean first = true;
    for (String raw : lines) {
      String line = substitute(raw.trim());
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      String[] words = line.split(" ", 2);
      if (first) {
        first = false;
        if (words[0].equals("activity")) {
          start(words.length > 1 ? words[1] : "");
          continue;
        }
        start("");
      }
      play(words[0], words.length > 1 ? words[1] : "");
      DartSide.run(0);
    }
    if (first) {
      start("");
    }
    controller.pause().stop().destroy();
    speech.close();
    if (backend != null) {
      backend.stop();
    }
    if (velvatro != null) {
      velvatro.stop();
    }
  }

  private String substitute(String line) {
    for (Map.Entry<String, String> name : names.entrySet()) {
      line = line.replace("${" + name.getKey() + "}", name.getValue());
    }
    return line;
  }

  private void start(String rest) throws ClassNotFoundException {
    String[] words = rest.isEmpty() ? new String[0] : rest.split(" ");
    String className = words.length > 0 ? words[0] : "com.draretra.persianai.MainActivity";
    Class<? extends Activity> activity = Class.forName(className).asSubclass(Activity.class);
    Intent intent = new Intent(words.length > 1 ? Intent.ACTION_VIEW : Intent.ACTION_MAIN);
    if (words.length > 1) {
      intent.setData(Uri.parse(words[1]));
    }
    intent.setClassName("com.draretra.persianai", className);
    controller = Robolectric.buildActivity(activity, intent).setup();
    Device.base = controller;
  }

  private DartExecutor messenger() {
    return ((FlutterActivity) controller.get()).getFlutterEngine().getDartExecutor();
  }

  private void play(String command, String rest) throws Exception {
    String[] words = rest.split(" ", 3);
    switch (command) {
      case "call":
        dart.call(messenger(), words[0], words[1], Json.parse(words.length > 2 ? words[2] : null), timeoutMs);
        break;
      case "listen":
        String args = rest.contains(" ") ? rest.substring(rest.indexOf(' ') + 1) : null;
        if (!messenger().listen(words[0], Json.parse(args))) {
          dart.emit("notImplemented " + words[0] + " listen");
        }
        break;
      case "answer":
        dart.answer(words[0], words[1], Json.parse(words.length > 2 ? words[2] : null));
        break;
      case "intent":
        String[] parts = rest.split(" ");
        Intent intent = new Intent(parts.length > 1 ? parts[1] : Intent.ACTION_VIEW, Uri.parse(parts[0]));
        intent.setClass(controller.get(), controller.get().getClass());
        controller.newIntent(intent);
        break;
      case "widget":
      case "tap":
        launcher.play(command, rest, dart, controller);
        break;
      case "notification":
        Device.press(rest.trim());
        break;
      case "run":
        ExampleRun.run(rest);
        break;
      case "mic":
        Microphone.hear(new File(rest.trim()));
        break;
      case "device":
        PushVendors.device(rest);
        break;
      case "push":
        PushVendors.push(rest);
        break;
      case "page":
        Device.page(words[0], rest.substring(words[0].length()).trim());
        break;
      case "received":
        List<org.json.JSONObject> bodies = velvatro.received(rest.trim());
        for (int i = reported.getOrDefault(rest.trim(), 0); i < bodies.size(); i++) {
          dart.emit("received " + rest.trim() + " " + bodies.get(i));
        }
        reported.put(rest.trim(), bodies.size());
        break;
      case "wait":
        DartSide.run(Long.parseLong(rest.trim()));
        break;
      default:
        throw new IllegalArgumentException("unknown script line: " + command + " " + rest);
    }
  }
}
