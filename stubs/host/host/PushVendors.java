// Part of the host run (a stand-in for the device and the push vendors' services): the script lines
// `device` and `push`. `device` sets what the push SDKs look at: the manufacturer and brand, and
// whether Play services are installed. `push` delivers what FCM, vivo push and heytap push deliver
// to the app's own components: a new token, a message, a tapped OPPO notification.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import com.draretra.persianai.R;
import com.heytap.msp.push.service.DataMessageCallbackService;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

public final class PushVendors {
  static final String PLAY_SERVICES = "com.google.android.gms";

  private PushVendors() {}

  /** `device <manufacturer> [playservices]`. */
  public static void device(String rest) {
    String[] words = rest.trim().split("\\s+");
    ShadowBuild.setManufacturer(words[0]);
    ShadowBuild.setBrand(words[0]);
    Application app = RuntimeEnvironment.getApplication();
    if (words.length > 1 && words[1].equals("playservices")) {
      PackageInfo info = new PackageInfo();
      info.packageName = PLAY_SERVICES;
      shadowOf(app.getPackageManager()).installPackage(info);
    } else {
      shadowOf(app.getPackageManager()).removePackage(PLAY_SERVICES);
    }
  }

  /**
   * `push fcm token <token>`, `push fcm message <json>`, `push vivo token <regId>`,
   * `push oppo message <json>` (heytap's action), `push oppo legacy-message <json>` (ColorOS's),
   * `push oppo tap <action> [json]`.
   */
  public static void push(String rest) {
    String[] words = rest.trim().split(" ", 3);
    String what = words[0] + " " + words[1];
    String argument = words.length > 2 ? words[2] : "";
    Application app = RuntimeEnvironment.getApplication();
    switch (what) {
      case "fcm token":
        startService(app, new Intent("com.google.firebase.MESSAGING_EVENT"),
            new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", argument));
        break;
      case "fcm message":
        startService(app, new Intent("com.google.firebase.MESSAGING_EVENT"),
            extras(new Intent("com.google.firebase.MESSAGING_EVENT"), argument).putExtra("from", app.getString(R.string.gcm_defaultSenderId)));
        break;
      case "vivo token":
        app.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app.getPackageName())
            .putExtra("regId", argument));
        break;
      case "oppo message":
      case "oppo legacy-message":
        String action = what.equals("oppo message") ? "com.heytap.mcs.action.RECEIVE_MCS_MESSAGE" : "com.coloros.mcs.action.RECEIVE_MCS_MESSAGE";
        startService(app, new Intent(action), encoded(extras(new Intent(action), argument).putExtra("type", String.valueOf(DataMessageCallbackService.TYPE_DATA_MESSAGE))));
        break;
      case "oppo tap":
        String[] parts = argument.split(" ", 2);
        Intent tap = extras(new Intent(parts[0]).setPackage(app.getPackageName()), parts.length > 1 ? parts[1] : "");
        ResolveInfo activity = app.getPackageManager().resolveActivity(tap, 0);
        if (activity == null) {
          throw new IllegalArgumentException("no activity of the app answers " + parts[0]);
        }
        tap.setClassName(app, activity.activityInfo.name);
        try {
          Robolectric.buildActivity(Class.forName(activity.activityInfo.name).asSubclass(Activity.class), tap).setup();
        } catch (ClassNotFoundException e) {
          throw new IllegalStateException(e);
        }
        break;
      default:
        throw new IllegalArgumentException("unknown push line: " + rest);
    }
  }

  /** Starts the app's service that answers the filter's action, with this intent. */
  private static void startService(Application app, Intent filter, Intent intent) {
    List<ResolveInfo> services = app.getPackageManager().queryIntentServices(filter.setPackage(app.getPackageName()), 0);
    if (services.isEmpty()) {
      throw new IllegalArgumentException("no service of the app answers " + filter.getAction());
    }
    app.startService(intent.setClassName(app, services.get(0).serviceInfo.name));
  }

  /** heytap's transport carries each extra of a message in Base64 (app.util.AppUtils.decrypt reads it). */
  private static Intent encoded(Intent intent) {
    for (String key : intent.getExtras().keySet()) {
      intent.putExtra(key, java.util.Base64.getEncoder().encodeToString(
          intent.getStringExtra(key).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }
    return intent;
  }

  /** The json object's values as string extras. */
  @SuppressWarnings("unchecked")
  private static Intent extras(Intent intent, String json) {
    if (!json.isEmpty()) {
      for (Map.Entry<String, Object> entry : ((Map<String, Object>) Json.parse(json)).entrySet()) {
        intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
      }
    }
    return intent;
  }
}
