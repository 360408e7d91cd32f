// Part of the host run (a stand-in for the Dart side of the app): what Dart does with the engine's
// channels. It calls native methods and waits for their replies while the app's loopers run, listens
// on event channels, answers the calls native code makes, and turns everything that comes back into
// one printed line.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartSide implements DartExecutor.Dart {
  /** Every line that came back, in order. */
  public final List<String> lines = Collections.synchronizedList(new ArrayList<>());
  private final Map<String, Object> answers = Collections.synchronizedMap(new HashMap<>());
  private final PrintStream out;

  public DartSide(PrintStream out) {
    this.out = out;
    DartExecutor.dart = this;
  }

  /** What came back for one call. */
  public static final class Reply {
    public String kind = "none";
    public Object value;
    public String code;
    public String message;
    public String line;
  }

  public void answer(String channel, String method, Object value) {
    answers.put(channel + " " + method, value);
  }

  /** Dart calls a method, then the app runs until the reply comes or timeoutMs passes. */
  public Reply call(DartExecutor executor, String channel, String method, Object arguments, long timeoutMs) {
    Reply reply = new Reply();
    String name = channel + " " + method;
    executor.callMethod(channel, method, arguments, new MethodChannel.Result() {
      @Override
      public void success(Object result) {
        done(reply, "reply", result, null, null, "reply " + name + " " + Json.write(result));
      }

      @Override
      public void error(String code, String message, Object details) {
        done(reply, "error", details, code, message,
            "error " + name + " " + code + " " + message + " " + Json.write(details));
      }

      @Override
      public void notImplemented() {
        done(reply, "notImplemented", null, null, null, "notImplemented " + name);
      }
    });
    long end = System.currentTimeMillis() + timeoutMs;
    while (replyKind(reply).equals("none") && System.currentTimeMillis() < end) {
      run(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
    if (replyKind(reply).equals("none")) {
      emit("noReply " + name);
    }
    return reply;
  }

  private synchronized String replyKind(Reply reply) {
    return reply.kind;
  }

  private void done(Reply reply, String kind, Object value, String code, String message, String line) {
    synchronized (this) {
      if (!reply.kind.equals("none")) {
        throw new IllegalStateException("Reply already submitted");
      }
      reply.kind = kind;
      reply.value = value;
      reply.code = code;
      reply.message = message;
      reply.line = line;
    }
    emit(line);
  }

  /** Lets the app's threads and main looper run for about ms milliseconds. */
  public static void run(long ms) {
    long end = System.currentTimeMillis() + ms;
    do {
      Device.step();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    } while (System.currentTimeMillis() < end);
  }

  @Override
  public void onMethodCall(String channel, String method, Object arguments, MethodChannel.Result result) {
    emit("dart " + channel + " " + method + " " + Json.write(arguments));
    String key = channel + " " + method;
    if (result == null) {
      return;
    }
    if (answers.containsKey(key)) {
      result.success(answers.get(key));
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onEvent(String channel, String kind, Object value) {
    if (kind.equals("success")) {
      emit("event " + channel + " " + Json.write(value));
    } else if (kind.equals("error")) {
      emit("eventError " + channel + " " + Json.write(value));
    } else {
      emit("eventEnd " + channel);
    }
  }

  public void emit(String line) {
    lines.add(line);
    if (out != null) {
      synchronized (out) {
        out.println(line);
        out.flush();
      }
    }
  }
}
