// Stand-in for vivo push's unified push manager (com.vivo.push.ups, in no registry). Registering
// on a vivo device answers (on the main thread) with a token derived from the app's package, app id
// and app key, which also becomes PushClient's regId; a missing id, key or secret gives
// MISSING_KEY, another device 101.
package com.vivo.push.ups;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.vivo.push.PushClient;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class VUpsManager {
  public static final int MISSING_KEY = 10003;
  private static final VUpsManager instance = new VUpsManager();
  private final Handler main = new Handler(Looper.getMainLooper());

  public static VUpsManager getInstance() {
    return instance;
  }

  public void turnOnPush(Context context, UPSTurnCallback callback) {
    int code = PushClient.isVivoDevice() ? 0 : PushClient.STATE_NOT_SUPPORTED;
    main.post(() -> callback.onResult(new CodeResult(code)));
  }

  public void registerToken(Context context, String appId, String appKey, String appSecret, UPSRegisterCallback callback) {
    TokenResult result;
    if (!PushClient.isVivoDevice()) {
      result = new TokenResult(PushClient.STATE_NOT_SUPPORTED, null);
    } else if (empty(appId) || empty(appKey) || empty(appSecret)) {
      result = new TokenResult(MISSING_KEY, null);
    } else {
      String seed = context.getPackageName() + "|" + appId + "|" + appKey;
      String token = "v" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
      PushClient.getInstance(context).setRegId(token);
      result = new TokenResult(0, token);
    }
    main.post(() -> callback.onResult(result));
  }

  public void unRegisterToken(Context context, UPSRegisterCallback callback) {
    PushClient.getInstance(context).setRegId(null);
    main.post(() -> callback.onResult(new TokenResult(0, null)));
  }

  private static boolean empty(String value) {
    return value == null || value.isEmpty();
  }
}
