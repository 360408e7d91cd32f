// Stand-in for the webview_flutter_android plugin's Pigeon classes (a pub package, not in the tree),
// with the R8-named statics the merged code calls: a host API's "a" runs the API on a message's
// arguments and replies [null] or the error, as the generated handlers do; a Flutter API's "a" hands
// Dart's reply to the callback.
package io.flutter.plugins.webviewflutter;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.ArrayList;
import java.util.List;

public final class GeneratedAndroidWebView {
  private GeneratedAndroidWebView() {
  }

  interface Call {
    void run(List<Object> args);
  }

  @SuppressWarnings("unchecked")
  static void handle(Object message, BasicMessageChannel.Reply<Object> reply, Call call) {
    ArrayList<Object> wrapped = new ArrayList<>();
    try {
      call.run((List<Object>) message);
      wrapped.add(null);
    } catch (Throwable e) {
      // On failure this stub replies with the exception's simple class name, its message and null.
      // Pigeon's generated wrapError instead sends the exception's toString, then its class's
      // simple name, then a text naming the cause and stack trace.
      wrapped.add(e.getClass().getSimpleName());
      wrapped.add(e.getMessage());
      wrapped.add(null);
    }
    reply.reply(wrapped);
  }

  static Long id(Object value) {
    return value == null ? null : ((Number) value).longValue();
  }

  public interface InstanceManagerHostApi {
    void clear();

    static void a(InstanceManagerHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      handle(message, reply, args -> api.clear());
    }
  }

  public interface GeolocationPermissionsCallbackHostApi {
    void invoke(Long instanceId, String origin, Boolean allow, Boolean retain);

    static void a(GeolocationPermissionsCallbackHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      handle(message, reply, args -> api.invoke(id(args.get(0)), (String) args.get(1), (Boolean) args.get(2), (Boolean) args.get(3)));
    }
  }

  public interface CustomViewCallbackHostApi {
    void onCustomViewHidden(Long instanceId);

    static void a(CustomViewCallbackHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      handle(message, reply, args -> api.onCustomViewHidden(id(args.get(0))));
    }
  }

  public interface DownloadListenerHostApi {
    void create(Long instanceId);

    static void a(DownloadListenerHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      handle(message, reply, args -> api.create(id(args.get(0))));
    }
  }

  public interface JavaObjectHostApi {
    void dispose(Long identifier);

    static void a(JavaObjectHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      handle(message, reply, args -> api.dispose(id(args.get(0))));
    }
  }

  public interface JavaScriptChannelHostApi {
    void create(Long instanceId, String channelName);

    static void a(JavaScriptChannelHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      handle(message, reply, args -> api.create(id(args.get(0)), (String) args.get(1)));
    }
  }

  /** The callback of a Flutter API call, told Dart's reply. */
  public interface Reply {
    void reply(Object reply);
  }

  public static final class HttpAuthHandlerFlutterApi {
    public interface Reply extends GeneratedAndroidWebView.Reply {
    }

    public static void a(Reply callback, Object channelReply) {
      callback.reply(channelReply);
    }
  }

  public static final class DownloadListenerFlutterApi {
    public interface Reply extends GeneratedAndroidWebView.Reply {
    }

    public static void a(Reply callback, Object channelReply) {
      callback.reply(channelReply);
    }
  }

  public static final class FileChooserParamsFlutterApi {
    public interface Reply extends GeneratedAndroidWebView.Reply {
    }

    public static void a(Reply callback, Object channelReply) {
      callback.reply(channelReply);
    }
  }

  public static final class JavaObjectFlutterApi {
    public interface Reply extends GeneratedAndroidWebView.Reply {
    }

    public static void a(Reply callback, Object channelReply) {
      callback.reply(channelReply);
    }
  }

  public static final class GeolocationPermissionsCallbackFlutterApi {
    public interface Reply extends GeneratedAndroidWebView.Reply {
    }

    public static void a(Reply callback, Object channelReply) {
      callback.reply(channelReply);
    }
  }

  public static final class PermissionRequestFlutterApi {
    public interface Reply extends GeneratedAndroidWebView.Reply {
    }

    public static void a(Reply callback, Object channelReply) {
      callback.reply(channelReply);
    }
  }

  public static final class JavaScriptChannelFlutterApi {
    public interface Reply extends GeneratedAndroidWebView.Reply {
    }

    public static void a(Reply callback, Object channelReply) {
      callback.reply(channelReply);
    }
  }

  public static final class CustomViewCallbackFlutterApi {
    public interface Reply extends GeneratedAndroidWebView.Reply {
    }

    public static void a(Reply callback, Object channelReply) {
      callback.reply(channelReply);
    }
  }

  public static final class ViewFlutterApi {
    public interface Reply extends GeneratedAndroidWebView.Reply {
    }

    public static void a(Reply callback, Object channelReply) {
      callback.reply(channelReply);
    }
  }

  public static final class WebChromeClientFlutterApi {
    public interface Reply<T> {
      void reply(T reply);
    }
  }
}
