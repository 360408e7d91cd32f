// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor: the engine's
// messenger. There is no Dart VM here: the Dart side is whoever sets DartExecutor.dart (the host run
// or a test), and it reaches native code through callMethod / listen / cancel. Every value that
// crosses is copied as Flutter's standard codec would give it on the other side.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
  /** What the Dart side receives from native code. */
  public interface Dart {
    void onMethodCall(String channel, String method, Object arguments, MethodChannel.Result result);

    /** kind is "success" (value is the event), "error" (value is a list code, message, details) or "end". */
    void onEvent(String channel, String kind, Object value);
  }

  /** The Dart side of every engine; set before the activity starts. */
  public static volatile Dart dart;

  private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
  private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

  @Override
  public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
    if (handler == null) {
      methodHandlers.remove(channel);
    } else {
      methodHandlers.put(channel, handler);
    }
  }

  @Override
  public synchronized void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
    if (handler == null) {
      streamHandlers.remove(channel);
    } else {
      streamHandlers.put(channel, handler);
    }
  }

  @Override
  public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
    Dart side = dart;
    Object args = crossing(arguments);
    if (side != null) {
      side.onMethodCall(channel, method, args, result);
    } else if (result != null) {
      result.notImplemented();
    }
  }

  @Override
  public void sendEvent(String channel, String kind, Object value) {
    Dart side = dart;
    if (side != null) {
      side.onEvent(channel, kind, crossing(value));
    }
  }

  /** Dart calls a method on a channel; with no handler on it, the reply is notImplemented. */
  public void callMethod(String channel, String method, Object arguments, MethodChannel.Result reply) {
    MethodChannel.MethodCallHandler handler;
    synchronized (this) {
      handler = methodHandlers.get(channel);
    }
    if (handler == null) {
      reply.notImplemented();
      return;
    }
    // As the engine: a RuntimeException a handler throws is answered as an "error" reply; any other
    // exception is logged and answered empty, which Dart reads as a missing implementation.
    try {
      callHandler(handler, method, arguments, reply);
    } catch (RuntimeException e) {
      reply.error("error", e.getMessage(), null);
    } catch (Exception e) {
      android.util.Log.e("DartMessenger", "Uncaught exception in binary message listener", e);
      reply.notImplemented();
    }
  }

  private void callHandler(MethodChannel.MethodCallHandler handler, String method, Object arguments,
      MethodChannel.Result reply) {
    handler.onMethodCall(new MethodCall(method, crossing(arguments)), new MethodChannel.Result() {
      @Override
      public void success(Object value) {
        reply.success(crossing(value));
      }

      @Override
      public void error(String code, String message, Object details) {
        reply.error(code, message, crossing(details));
      }

      @Override
      public void notImplemented() {
        reply.notImplemented();
      }
    });
  }

  /** Dart listens on an event channel; false when nothing handles it. */
  public boolean listen(String channel, Object arguments) {
    EventChannel.StreamHandler handler;
    synchronized (this) {
      handler = streamHandlers.get(channel);
    }
    if (handler == null) {
      return false;
    }
    handler.onListen(crossing(arguments), new EventChannel.EventSink() {
      @Override
      public void success(Object event) {
        sendEvent(channel, "success", event);
      }

      @Override
      public void error(String code, String message, Object details) {
        List<Object> error = new ArrayList<>();
        error.add(code);
        error.add(message);
        error.add(details);
        sendEvent(channel, "error", error);
      }

      @Override
      public void endOfStream() {
        sendEvent(channel, "end", null);
      }
    });
    return true;
  }

  public void cancel(String channel, Object arguments) {
    EventChannel.StreamHandler handler;
    synchronized (this) {
      handler = streamHandlers.get(channel);
    }
    if (handler != null) {
      handler.onCancel(crossing(arguments));
    }
  }

  /** The value as the standard codec decodes it on the other side; other types are refused. */
  static Object crossing(Object value) {
    if (value == null || value instanceof Boolean || value instanceof Integer || value instanceof Long
        || value instanceof Double || value instanceof String || value instanceof byte[]
        || value instanceof int[] || value instanceof long[] || value instanceof double[]) {
      return value;
    }
    if (value instanceof Short || value instanceof Byte) {
      return ((Number) value).intValue();
    }
    if (value instanceof Float) {
      return ((Float) value).doubleValue();
    }
    if (value instanceof List) {
      List<Object> copy = new ArrayList<>();
      for (Object item : (List<?>) value) {
        copy.add(crossing(item));
      }
      return copy;
    }
    if (value instanceof Map) {
      Map<Object, Object> copy = new LinkedHashMap<>();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        copy.put(crossing(entry.getKey()), crossing(entry.getValue()));
      }
      return copy;
    }
    throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
  }
}
