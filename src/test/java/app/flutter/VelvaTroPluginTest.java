/*
 * Drives the attribution plugin end to end under Robolectric by sending channel methods from a
 * DartSide instance into the running MainActivity's Flutter engine. Each test then checks three
 * outputs: request bodies the AttributionServer records by path, lines DartSide logs for
 * native-to-Dart calls (read by dartCalls), and lines host.Device prints for started or finished
 * activities, opened views and toasts (read by campaigns and printed). start resets the SDK's
 * static state, starts and installs the server, and builds MainActivity in that order.
 * Asynchronous work is awaited by pumping DartSide.run until a condition holds or ten seconds
 * pass.
 */
package app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.velvatro.sdk.EventLog;
import ai.velvatro.sdk.SdkConfig;
import ai.velvatro.sdk.SdkState;
import ai.velvatro.sdk.VelvaTro;
import ai.velvatro.sdk.campaign.CampaignWebviewActivity;
import ai.velvatro.sdk.request.FetchCampaignLambda;
import ai.velvatro.sdk.request.RequestQueue;
import app.request.AuthRequest;
import app.request.SessionRequest;
import app.util.VelvaTroUtils;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import attribution.AttributionServer;
import campaigns.CampaignCallback;
import com.draretra.persianai.MainActivity;
import entries.MapEntry;
import host.DartSide;
import host.Device;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import io.flutter.embedding.android.FlutterActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import model.CampaignInfo;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The attribution plugin through the registered plugin and the channel, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VelvaTroPluginTest {
  /**
   * Every call goes out on this channel, and dartCalls matches the same name inside the lines
   * DartSide logs for native-to-Dart callbacks.
   */
  private static final String CHANNEL = "flutter_velvatro_attribution";
  /** The Dart side, also noting the threads that native code calls Dart on. */
  private final List<Thread> dartThreads = java.util.Collections.synchronizedList(new ArrayList<>());
  /**
   * The list above is synchronized because native code may reach this override from threads other
   * than the test's; the bridge test later compares each recorded thread with the main looper's
   * thread.
   */
  private final DartSide dart = new DartSide(null) {
    @Override
    public void onMethodCall(String channel, String method, Object arguments, io.flutter.plugin.common.MethodChannel.Result result) {
      // Recorded before delegating, so a call counts even if the superclass handling fails.
      dartThreads.add(Thread.currentThread());
      super.onMethodCall(channel, method, arguments, result);
    }
  };
  /**
   * A fresh server per test, started in start and stopped in stop; tests read the JSON bodies it
   * received, grouped by request path.
   */
  private AttributionServer server;
  /**
   * The activity whose FlutterEngine call() sends to; start also hands it to Device.base.
   */
  private ActivityController<MainActivity> app;
  /** What the device prints for each activity the app starts (host.Device runs them). */
  private final ByteArrayOutputStream screens = new ByteArrayOutputStream();

  /**
   * Every static reset here is one that some test writes, such as the delay, the pending URL,
   * language, launch events, title and display settings, campaign activity names and each listener
   * callback; a value left over would reach the next test's assertions.
   */
  @Before
  public void start() throws Exception {
    // The SDK keeps its state in statics, which outlive one test in this class loader.
    VelvaTro.Companion.setInstance(null);
    // Emptied so the getCampaignUrl checks only see a URL loaded during the current test.
    VelvaTro.Companion.setCampaignUrl("");
    // Zero means init opens its campaign at once, unless a test sets a delay before init.
    SdkConfig.INSTANCE.setLaunchCampaignDelay(0);
    SdkConfig.INSTANCE.setPendingCampaignUrl(null);
    SdkConfig.INSTANCE.setLang("");
    // A new array, so launches recorded in earlier tests cannot add to the three the launch test
    // counts.
    EventLog.launchEvents = new JSONArray();
    SdkConfig.INSTANCE.setNightMode(false);
    SdkConfig.INSTANCE.setTitleSize(16);
    SdkConfig.INSTANCE.setInitTitle("");
    SdkConfig.INSTANCE.setFullscreen(false);
    SdkConfig.INSTANCE.setScreenOrientationAll(false);
    SdkConfig.INSTANCE.setLoadingPicData(null);
    // Cleared because the pending-campaign test adds names, and any name in this list changes
    // where a campaign may open.
    SdkConfig.INSTANCE.getCampaignActivityNames().clear();
    VelvaTro.Companion.setPointListenerCallback(null);
    VelvaTro.Companion.setEventListenerCallback(null);
    VelvaTro.Companion.setRedirectListenerCallback(null);
    VelvaTro.Companion.setShareListenerCallback(null);
    VelvaTro.Companion.setLoginListenerCallback(null);
    VelvaTro.Companion.setRegListenerCallback(null);
    VelvaTro.Companion.setCampaignCreateCallback(null);
    VelvaTro.Companion.setCampaignDestroyCallback(null);
    links.LinkSettings.instance = null;
    // Device output goes into screens with autoflush on, so campaigns() and printed() see each
    // line as soon as it is written; stop restores System.out.
    Device.out = new PrintStream(screens, true);
    // Emptied along with the app key so a test starts without project keys until init supplies
    // them; the refused-link test empties the project again on purpose.
    config.ServerEnvironment.INSTANCE.setProjectId("");
    config.ServerEnvironment.INSTANCE.setAppKey("");
    // The server is started and installed into the Robolectric application before MainActivity is
    // built below.
    server = AttributionServer.start();
    server.install(RuntimeEnvironment.getApplication());
    // setup() runs the activity through create, start and resume, so its Flutter engine exists
    // before the first call().
    app = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    // Device uses this controller as the base for the activities it runs.
    Device.base = app;
  }

  @After
  public void stop() {
    // Stopping here matters for the failed-init test too, which has already stopped the server
    // itself.
    server.stop();
    Device.out = System.out;
  }

  /**
   * Waits up to 5000 ms for Dart's answer; the reply's kind is what tests compare: "reply",
   * "error" or "notImplemented".
   */
  private DartSide.Reply call(String method, Object arguments) {
    return dart.call(((FlutterActivity) app.get()).getFlutterEngine().getDartExecutor(), CHANNEL, method, arguments, 5000);
  }

  /**
   * Reads alternate key and value arguments: map("a", 1, "b", "x") gives {a=1, b=x}. A repeated
   * key keeps its last value, and an odd count throws when pairs[i + 1] runs past the end.
   */
  private static Map<String, Object> map(Object... pairs) {
    Map<String, Object> map = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) {
      map.put((String) pairs[i], pairs[i + 1]);
    }
    return map;
  }

  /**
   * Pumps DartSide in 20 ms steps until done holds or ten seconds pass. The final assertion checks
   * done once more, so a condition met on the last step still passes and a real timeout fails with
   * "timed out".
   */
  private static void await(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 10000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      DartSide.run(20);
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  /**
   * Keeps the /v1/event bodies whose "event" field equals the given name; optString gives "" when
   * the field is absent, so such bodies never match a non-empty name.
   */
  private List<JSONObject> events(String event) {
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject body : server.received("/v1/event")) {
      if (body.optString("event").equals(event)) {
        out.add(body);
      }
    }
    return out;
  }

  /**
   * DartSide logs each native-to-Dart call as "dart <channel> <method> <payload>", and this
   * returns the payloads in order. The trailing space keeps "withEventCallback" from matching
   * "withEventCallbackCB" lines. The lock on dart.lines is needed because callbacks append from
   * other threads while the test reads.
   */
  private List<String> dartCalls(String method) {
    List<String> out = new ArrayList<>();
    synchronized (dart.lines) {
      for (String line : dart.lines) {
        if (line.startsWith("dart " + CHANNEL + " " + method + " ")) {
          out.add(line.substring(("dart " + CHANNEL + " " + method + " ").length()));
        }
      }
    }
    return out;
  }

  /**
   * Registers the event callback before autoInstance so the init reply has somewhere to go; both
   * calls must get a plain reply. An empty project makes init stop before any request.
   */
  private void init(String project) {
    assertEquals("reply", call("withEventCallback", null).kind);
    assertEquals("reply", call("autoInstance", map("projectID", project, "appKey", "key", "appSecret", "secret")).kind);
  }

  /** The URLs that the campaign screens the app started have loaded. */
  private List<String> campaigns() {
    // Keeps each line for a started campaign screen and drops its " finished " lines. The URL is
    // the text after the last space, so it must not itself contain a space.
    List<String> out = new ArrayList<>();
    for (String line : screens.toString().split("\n")) {
      if (line.startsWith("activity " + CampaignWebviewActivity.class.getName() + " ") && !line.contains(" finished ")) {
        out.add(line.substring(line.lastIndexOf(' ') + 1));
      }
    }
    return out;
  }

  /**
   * Null arguments are enough for every method in the list; showToast and setLoadingPic get small
   * maps.
   */
  @Test
  public void everyHandledMethodReplies() {
    for (String method : Arrays.asList("enableLogger", "setSimpleParameterMode", "setIdSimpleMode",
        "setScreenOrientationAll", "switchEnv", "withPointListenerCallback", "withEventListenerCallback",
        "withRedirectListenerCallback", "withShareListenerCallback", "withLoginListenerCallback",
        "withRegListenerCallback", "withCampaignCreateCallback", "withCampaignDestroyCallback",
        "closeCampaignPage", "openLoading", "closeLoading", "loadDelayRedirectUrl")) {
      assertEquals(method, "reply", call(method, null).kind);
    }
    assertEquals("reply", call("showToast", map("message", "before init")).kind);
    assertEquals("reply", call("setLoadingPic", map("loadingPicData", new byte[] {1, 2})).kind);
    // setTitleSize needs a map, so a null argument brings an error reply with this message instead
    // of the plain reply the methods above give.
    DartSide.Reply error = call("setTitleSize", null);
    assertEquals("error", error.kind);
    assertEquals("Map argument expected", error.message);
    // An unknown method name reaches the channel's notImplemented answer.
    assertEquals("notImplemented", call("noSuchMethod", null).kind);
  }

  /**
   * All settings are sent before init, and later the screen and the install body must show them.
   */
  @Test
  public void settingsLandWhereTheSdkReadsThem() {
    call("setLang", map("lang", "fa"));
    call("setLaunchCampaignDelay", map("delayTime", 3));
    call("setNightMode", map("nightMode", true));
    call("setTitleSize", map("titleSize", 21));
    call("setInitTitle", map("title", "Words"));
    // The delay set through the channel is what SdkConfig reports, in seconds.
    assertEquals(3, SdkConfig.INSTANCE.getCampaignDelaySeconds());
    init("demo-project");
    await(() -> events("install").size() == 1);
    // The language set before init travels in the install body's event_data.
    assertEquals("fa", events("install").get(0).optJSONObject("event_data").optString("language"));

    // Built directly from an intent rather than through a campaign, so only the stored settings
    // shape this screen.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignWebviewActivity.class)
        .putExtra(config.ServerEnvironment.CAMPAIGN_URL_EXTRA, server.url() + "/campaign/spring24");
    CampaignWebviewActivity screen = Robolectric.buildActivity(CampaignWebviewActivity.class, intent).setup().get();
    TextView title = screen.findViewById(ai.velvatro.sdk.R.id.tvTitle);
    assertEquals("Words", title.getText().toString());
    assertEquals(21f, title.getTextSize(), 0.01f);
    View bar = (View) title.getParent();
    // Night mode was turned on above, and the title bar, the title's parent view, must carry the
    // night-mode colour asserted here.
    assertEquals(0xFF121212, ((ColorDrawable) bar.getBackground()).getColor());
    assertEquals(server.url() + "/campaign/spring24", ((ShadowWebView) shadowOf(screen.getWebView())).getLastLoadedUrl());
  }

  /**
   * With a one-second delay the campaign from the install reply must not show at once but must
   * open afterwards.
   */
  @Test
  public void autoInstanceSendsTheInstallRequestAndOpensTheCampaignAfterTheDelay() throws Exception {
    call("setLaunchCampaignDelay", map("delayTime", 1));
    call("setAppUserInfo", map("userId", "u-1", "nickName", "Sara", "avatar", "", "inviteCode", "INV", "tags", Arrays.asList("a")));
    init("demo-project");
    // A second autoInstance with the same keys adds no request: the check below still expects
    // exactly one /v1/event body.
    call("autoInstance", map("projectID", "demo-project", "appKey", "key", "appSecret", "secret"));
    await(() -> dartCalls("withEventCallbackCB").size() == 1);
    // The payload Dart received is JSON holding the device status, the campaign data and the
    // inviting user.
    JSONObject reply = new JSONObject(dartCalls("withEventCallbackCB").get(0));
    assertEquals("new", reply.getString("deviceStatus"));
    assertEquals("spring24", reply.getJSONObject("campaignData").getString("campaignId"));
    assertEquals("INV", reply.getJSONObject("fromUser").getString("inviteCode"));
    assertEquals(1, server.received("/v1/event").size());
    JSONObject user = events("install").get(0).getJSONObject("user_data");
    assertEquals("u-1", user.getString("user_id"));
    assertEquals("Sara", user.getString("nick_name"));
    assertEquals(SdkState.INITIALISED, VelvaTro.Companion.getInstance().getState());
    // After an install, the SDK stores a device id with a "dev-" prefix in its preferences file.
    String stored = RuntimeEnvironment.getApplication().getSharedPreferences("velvatro_sdk", 0)
        .getString("velvaTro_bundle_device_id", null);
    assertNotNull(stored);
    assertTrue(stored.startsWith("dev-"));
    // The campaign waits for its second.
    assertTrue(campaigns().isEmpty());
    // Waits past the one-second delay until exactly this one campaign has been started.
    await(() -> campaigns().equals(Arrays.asList(server.url() + "/campaign/spring24")));
  }

  /**
   * A device id already in preferences makes init send "open" rather than "install".
   */
  @Test
  public void aStoredDeviceIdMakesTheOpenRequest() {
    RuntimeEnvironment.getApplication().getSharedPreferences("velvatro_sdk", 0).edit()
        .putString("velvaTro_bundle_device_id", "dev-1").commit();
    init("demo-project");
    await(() -> events("open").size() == 1);
    assertTrue(events("install").isEmpty());
  }

  /**
   * With an empty project init stops before any request, so there is nothing to await and a fixed
   * 500 ms wait stands in for it.
   */
  @Test
  public void withoutProjectKeysInitStopsBeforeAnyRequest() {
    init("");
    // Gives any request that might wrongly go out time to reach the server before the check.
    DartSide.run(500);
    assertTrue(server.received.isEmpty());
    assertEquals(SdkState.UNINITIALISED, VelvaTro.Companion.getInstance().getState());
  }

  /**
   * Reads the platform's private list of activity lifecycle callbacks by reflection and counts the
   * SDK's Lifecycle entries. Two inits must leave exactly one.
   */
  @Test
  public void aSecondInitReplacesTheActivityCallbacksOfTheFirst() throws Exception {
    init("demo-project");
    init("demo-project");
    java.lang.reflect.Field field = android.app.Application.class.getDeclaredField("mActivityLifecycleCallbacks");
    field.setAccessible(true);
    int registered = 0;
    for (Object callbacks : (List<?>) field.get(RuntimeEnvironment.getApplication())) {
      registered += callbacks instanceof velvatro.events.CampaignResponseCallback.Lifecycle ? 1 : 0;
    }
    assertEquals(1, registered);
  }

  /**
   * The init reply for this project carries no campaign, so after the reply and a further 300 ms
   * no screen has started.
   */
  @Test
  public void aProjectWithoutCampaignsOpensNone() {
    init("other-project");
    await(() -> dartCalls("withEventCallbackCB").size() == 1);
    DartSide.run(300);
    assertTrue(campaigns().isEmpty());
  }

  /**
   * A negative delay keeps the campaign URL in delayedRedirectUrl instead of opening it;
   * loadDelayRedirectUrl then opens it and clears the stored URL.
   */
  @Test
  public void aNegativeDelayKeepsTheCampaignUntilLoadDelayRedirectUrl() {
    call("setLaunchCampaignDelay", map("delayTime", -1));
    init("demo-project");
    await(() -> dartCalls("withEventCallbackCB").size() == 1);
    DartSide.run(300);
    assertTrue(campaigns().isEmpty());
    assertEquals(server.url() + "/campaign/spring24", SdkConfig.INSTANCE.getDelayedRedirectUrl());
    call("loadDelayRedirectUrl", null);
    await(() -> campaigns().equals(Arrays.asList(server.url() + "/campaign/spring24")));
    assertNull(SdkConfig.INSTANCE.getDelayedRedirectUrl());
  }

  /**
   * setAppUser after init changes the user the next request carries, and logout sends its own
   * event with an empty user id.
   */
  @Test
  public void userInfoAfterInitAndLogoutGoIntoTheSession() throws Exception {
    init("other-project");
    await(() -> dartCalls("withEventCallbackCB").size() == 1);
    call("setAppUser", map("userId", "u-2", "userLevel", "gold"));
    call("customEvent", map("eventId", "level", "eventKeyValue", map()));
    await(() -> events("level").size() == 1);
    JSONObject user = events("level").get(0).getJSONObject("user_data");
    assertEquals("u-2", user.getString("user_id"));
    // The single userLevel value arrives as a one-element tags array.
    assertEquals("[\"gold\"]", user.getJSONArray("tags").toString());
    call("logout", null);
    await(() -> events("logout").size() == 1);
    assertEquals("", events("logout").get(0).getJSONObject("user_data").getString("user_id"));
  }

  /**
   * register, login and customEvent each post an event with its body, and each reply reaches
   * Dart's event callback.
   */
  @Test
  public void eventsReachTheServerWithTheirBodies() throws Exception {
    init("demo-project");
    await(() -> dartCalls("withEventCallbackCB").size() == 1);
    Map<String, Object> user = map("userId", "u-3", "nickName", "Ali", "avatar", "", "inviteCode", "", "tags", Arrays.asList());
    call("register", user);
    call("login", user);
    call("customEvent", map("eventId", "lesson_done", "eventKeyValue", map("lesson", "12")));
    await(() -> events("register").size() == 1 && events("login").size() == 1 && events("lesson_done").size() == 1);
    assertEquals("u-3", events("login").get(0).getJSONObject("user_data").getString("user_id"));
    // The eventKeyValue map becomes custom_data, a list of key and value objects.
    JSONArray custom = events("lesson_done").get(0).getJSONArray("custom_data");
    assertEquals("lesson", custom.getJSONObject(0).getString("key"));
    assertEquals("12", custom.getJSONObject(0).getString("value"));
    // Four callback payloads in all: the init reply plus one for each of the three events.
    await(() -> dartCalls("withEventCallbackCB").size() == 4);
    // One reply echoes the custom values as linkData.
    assertTrue(dartCalls("withEventCallbackCB").stream().anyMatch(reply -> reply.contains("\"linkData\":{\"lesson\":\"12\"}")));
  }

  /**
   * A 30-second delay holds the init campaign, yet a codeSearch result opens its own campaign
   * without waiting.
   */
  @Test
  public void codeSearchOpensItsCampaignAtOnce() throws Exception {
    call("setLaunchCampaignDelay", map("delayTime", 30));
    init("demo-project");
    await(() -> dartCalls("withEventCallbackCB").size() == 1);
    call("codeSearch", map("code", "FRIEND7"));
    // Only invite7 appears, so the delayed spring24 campaign did not open during the test.
    await(() -> campaigns().equals(Arrays.asList(server.url() + "/campaign/invite7")));
    // The searched code travels in the codesearch body under ext_data.session.
    assertEquals("FRIEND7", events("codesearch").get(0).getJSONObject("ext_data").getJSONObject("session").getString("code_search_text"));
  }

  /**
   * The deep link reply's URL is built from the server URL, the template id and the short hash it
   * returns.
   */
  @Test
  public void createDeepLinkRepliesWithTheLinkMadeFromTheRequest() throws Exception {
    init("other-project");
    String properties = "{\"templateId\":\"lesson\",\"title\":\"L\",\"linkData\":{\"lesson\":\"12\"},"
        + "\"androidRedirectObj\":{\"useLand\":true,\"redirectUrl\":\"\"}}";
    assertEquals("reply", call("createDeepLink", map("properties", properties)).kind);
    await(() -> dartCalls("withCreateDeepLinkCB").size() == 1);
    JSONObject link = new JSONObject(dartCalls("withCreateDeepLinkCB").get(0));
    assertEquals(1, server.received("/v1/link").size());
    JSONObject sent = server.received("/v1/link").get(0);
    assertEquals("other-project", sent.getString("project_id"));
    // The request carries an android redirection section whose redirect_type is 1 for this
    // request.
    assertEquals(1, sent.getJSONObject("redirections").getJSONObject("android").getInt("redirect_type"));
    // For example, with template "lesson" and hash h the link is <server>/l/lesson/h.
    assertEquals(server.url() + "/l/lesson/" + link.getString("shortHash"), link.getString("linkUrl"));
    // The same request gives the same link; another gives another.
    call("createDeepLink", map("properties", properties));
    // No templateId here, and the resulting link uses "default" in its path.
    call("createDeepLink", map("properties", "{\"title\":\"M\"}"));
    await(() -> dartCalls("withCreateDeepLinkCB").size() == 3);
    List<String> links = dartCalls("withCreateDeepLinkCB");
    String hash = link.getString("shortHash");
    // The repeated request gives the same hash, so exactly two of the three links contain it.
    assertEquals(2, links.stream().filter(made -> made.contains(hash)).count());
    assertTrue(links.stream().anyMatch(made -> made.contains("/l/default/")));
  }

  /**
   * Two failures: one request is rejected in the handler before any reply, and the other reaches
   * the server and is refused.
   */
  @Test
  public void aLinkRequestWithoutItsRequiredFieldOrRefusedGivesNoLink() {
    init("other-project");
    // A redirect object without its required field: the handler throws, and Dart gets no answer.
    assertEquals("notImplemented", call("createDeepLink", map("properties", "{\"webRedirectObj\":{\"webFirst\":true}}")).kind);
    // A refused request (no project) is only logged.
    config.ServerEnvironment.INSTANCE.setProjectId("");
    // The channel still replies, and the request still reaches the server, but Dart's link
    // callback is never called.
    assertEquals("reply", call("createDeepLink", map("properties", "{\"title\":\"x\"}")).kind);
    await(() -> server.received("/v1/link").size() == 1);
    DartSide.run(300);
    // 300 ms after the server saw the request, there is still no callback.
    assertTrue(dartCalls("withCreateDeepLinkCB").isEmpty());
  }

  /**
   * Each launch intent adds one launch event, and the next request sends them in launch order.
   */
  @Test
  public void launchesAreRecordedAndSentWithTheNextRequest() throws Exception {
    init("other-project");
    await(() -> dartCalls("withEventCallbackCB").size() == 1);
    // An https VIEW intent is recorded as a universal-link launch, a custom-scheme VIEW as a
    // scheme launch, and MAIN as a plain launch.
    Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/l/1"))).setup();
    Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("persianai://lesson/2"))).setup();
    Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    // This custom event is the first request after the three launches, so its session holds
    // exactly those three.
    call("customEvent", map("eventId", "after_launch", "eventKeyValue", map()));
    await(() -> events("after_launch").size() == 1);
    JSONArray launches = events("after_launch").get(0).getJSONObject("ext_data").getJSONObject("session").getJSONArray("launch_events");
    assertEquals(3, launches.length());
    assertEquals("launch_in_universal_link", launches.getJSONObject(0).getString("event"));
    assertEquals("launch_scheme", launches.getJSONObject(1).getString("event"));
    assertEquals("launch", launches.getJSONObject(2).getString("event"));
  }

  /**
   * FetchCampaignLambda.run() calls back before returning, since the results list is checked right
   * after the loop without awaiting.
   */
  @Test
  public void campaignInfoAndTheCampaignScreen() {
    init("demo-project");
    await(() -> dartCalls("withEventCallbackCB").size() == 1);
    List<Object> results = new ArrayList<>();
    CampaignCallback callback = new CampaignCallback() {
      @Override
      public void onSuccess(CampaignInfo info) {
        results.add(info.getCampaignId() + " " + info.getTitle() + " " + info.getStatus());
      }

      @Override
      public void onError(String message) {
        results.add("error " + message);
      }
    };
    for (String id : Arrays.asList("invite7", "nothing")) {
      // Run directly with the campaign-info URL and a body naming the project and campaign; a
      // known id gives CampaignInfo, and an unknown one gives an error message.
      new FetchCampaignLambda(VelvaTro.Companion.getInstance(), api.ApiUrls.INSTANCE.getCampaignInfoUrl(),
          new JSONObject(map("project_id", "demo-project", "campaign_id", id)), callback).run();
    }
    // invite7 comes back with its title and status 0, and the unknown id gives "no campaign
    // nothing".
    assertEquals(Arrays.asList("invite7 Invite a friend 0", "error no campaign nothing"), results);

    // loadUrl opens the given page as a campaign screen and records it as the SDK's campaign URL.
    call("loadUrl", map("url", server.url() + "/campaign/invite7"));
    await(() -> campaigns().contains(server.url() + "/campaign/invite7"));
    assertEquals(server.url() + "/campaign/invite7", VelvaTro.Companion.getCampaignUrl());
  }

  /**
   * Init with the server down leaves the SDK uninitialised, yet Dart's event callback still gets a
   * payload with an empty device status.
   */
  @Test
  public void aFailedInitLeavesTheSdkUninitialisedAndStillAnswersTheEventCallback() {
    server.stop();
    init("demo-project");
    // Allows time for the failed request to end before the state is read.
    DartSide.run(1500);
    assertEquals(SdkState.UNINITIALISED, VelvaTro.Companion.getInstance().getState());
    // The failure reaches Dart's event callback, without reply data.
    await(() -> dartCalls("withEventCallbackCB").size() == 1);
    assertTrue(dartCalls("withEventCallbackCB").get(0).contains("\"deviceStatus\":\"\""));
  }

  @Test
  public void theLoginRequestCarriesItsUserId() throws Exception {
    // Built directly with a null second argument; the user id passed in goes into the post body's
    // user_data.
    AuthRequest login = new AuthRequest(RuntimeEnvironment.getApplication(), null, app.get(), "u-7");
    assertEquals("u-7", login.getPost().getJSONObject("user_data").getString("user_id"));
  }

  @Test
  public void createMapHoldsItsEntries() {
    // createMap holds the entries as given: keys a and b map to 1 and "x".
    assertEquals(map("a", 1, "b", "x"), VelvaTroUtils.createMap(new MapEntry("a", 1), new MapEntry("b", "x")).getEntries());
  }

  /**
   * Three manual requests are added under the queue's lock, and the queue must send them one after
   * another after the install.
   */
  @Test
  public void theQueueSendsItsRequestsOneAfterAnotherInOrder() {
    init("other-project");
    await(() -> dartCalls("withEventCallbackCB").size() == 1);
    RequestQueue queue = RequestQueue.Companion.getRequestQueueInstance();
    synchronized (RequestQueue.lock) {
      for (String name : Arrays.asList("q1", "q2", "q3")) {
        // Each request's name becomes the event name of its body, which is how events("q3") finds
        // the last one.
        SessionRequest request = new SessionRequest(RuntimeEnvironment.getApplication(), name, 2);
        request.setManual(true);
        queue.getQueue().add(request);
      }
    }
    // Two explicit calls start processing, yet all three requests must go out, in order.
    queue.processNextQueueItem();
    queue.processNextQueueItem();
    await(() -> events("q3").size() == 1);
    List<String> sent = new ArrayList<>();
    for (JSONObject body : server.received("/v1/event")) {
      sent.add(body.optString("event"));
    }
    // Exact order across every /v1/event body: install first, then q1, q2 and q3.
    assertEquals(Arrays.asList("install", "q1", "q2", "q3"), sent);
    // The queue must empty once the last request is done.
    await(() -> queue.getQueue().isEmpty());
  }

  /**
   * click, loadurl and reopen events built directly go through the same handling as other
   * requests.
   */
  @Test
  public void clickReopenAndLoadUrlEventsGoThroughTheEventHandler() throws Exception {
    init("demo-project");
    // With zero delay the demo project's init opens one campaign.
    await(() -> campaigns().size() == 1);
    for (ai.velvatro.sdk.request.LinkEvent event : Arrays.asList(ai.velvatro.sdk.request.LinkEvent.CLICK,
        ai.velvatro.sdk.request.LinkEvent.LOADURL, ai.velvatro.sdk.request.LinkEvent.REOPEN)) {
      new tracking.TurboLinkEvent(app.get(), ai.velvatro.sdk.request.RequestType.DEFAULT, event.eventName()).send();
    }
    await(() -> events("click").size() == 1 && events("loadurl").size() == 1 && events("reopen").size() == 1);
    // A click sent without a link id carries an empty click_link_id.
    assertEquals("", events("click").get(0).getJSONObject("event_data").getString("click_link_id"));
    // A reopen reply is handled as an init reply: its campaign opens again.
    await(() -> campaigns().size() == 2);
    await(() -> dartCalls("withEventCallbackCB").size() == 4);
  }

  /**
   * The event callback is registered after autoInstance, the reverse of init(), and still receives
   * the reply.
   */
  @Test
  public void anEventCallbackSetRightAfterAutoInstanceStillGetsTheInitReply() {
    call("autoInstance", map("projectID", "other-project", "appKey", "key", "appSecret", "secret"));
    call("withEventCallback", null);
    await(() -> dartCalls("withEventCallbackCB").size() == 1);
  }

  // The campaign screen and its bridges. The page's script is played by host.Device.page, which calls
  // a bridge's postMessage on the WebView's JavaBridge thread, as the WebView does.

  /** Opens the campaign page of this id through loadUrl and returns its screen. */
  private CampaignWebviewActivity openCampaign(String id) {
    // start clears the instance, so a test's first openCampaign always runs init with
    // "other-project"; that is why the load report names that project.
    if (VelvaTro.Companion.getInstance() == null) {
      init("other-project");
      await(() -> dartCalls("withEventCallbackCB").size() == 1);
    }
    // Counts screens before loading so the wait below is for exactly one more.
    int before = campaigns().size();
    call("loadUrl", map("url", server.url() + "/campaign/" + id));
    await(() -> campaigns().size() == before + 1);
    // The newest campaign screen is read from SdkConfig's loading activity.
    return (CampaignWebviewActivity) SdkConfig.INSTANCE.getLoadingActivity();
  }

  private void page(String bridge, String message) throws InterruptedException {
    // Device.page delivers the message on the WebView's bridge thread, and the 50 ms pump lets any
    // resulting main-thread work run.
    Device.page(bridge, message);
    DartSide.run(50);
  }

  private boolean printed(String line) {
    // Matches a whole printed line, so a line that only contains the text does not count.
    return Arrays.asList(screens.toString().split("\n")).contains(line);
  }

  /**
   * Values are all strings; tests add a number by replacing the closing brace, which works because
   * the output has only that one brace.
   */
  private static String message(String... pairs) throws Exception {
    JSONObject message = new JSONObject();
    for (int i = 0; i < pairs.length; i += 2) {
      message.put(pairs[i], pairs[i + 1]);
    }
    return message.toString();
  }

  /**
   * The settings are checked first on a screen built from an intent, then on a campaign opened
   * through the device.
   */
  @Test
  public void theScreenShowsTheSettingsThenThePageTitleAndTheLoadingPicture() throws Exception {
    call("setTitleSize", map("titleSize", 20));
    call("setInitTitle", map("title", "Loading"));
    call("setFullScreenMode", map("fullscreen", true));
    call("setScreenOrientationAll", null);
    // A small PNG produced on the spot is sent as the loading picture.
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
    call("setLoadingPic", map("loadingPicData", png.toByteArray()));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignWebviewActivity.class)
        .putExtra(config.ServerEnvironment.CAMPAIGN_URL_EXTRA, server.url() + "/campaign/spring24");
    CampaignWebviewActivity loading = Robolectric.buildActivity(CampaignWebviewActivity.class, intent).setup().get();
    TextView title = loading.findViewById(ai.velvatro.sdk.R.id.tvTitle);
    assertEquals("Loading", title.getText().toString());
    assertEquals(20f, title.getTextSize(), 0.01f);
    // Night mode is off after start, so the bar shows the day colour.
    assertEquals(0xFFFFFFFF, ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor());
    // The loading picture is shown until the page has loaded.
    assertEquals(View.VISIBLE, loading.getLoadingView().getVisibility());
    assertTrue((loading.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, loading.getRequestedOrientation());

    // Through the device, the page loads: its title replaces the first, the picture goes.
    CampaignWebviewActivity screen = openCampaign("spring24");
    assertEquals("spring24", ((TextView) screen.findViewById(ai.velvatro.sdk.R.id.tvTitle)).getText().toString());
    assertEquals(View.GONE, screen.getLoadingView().getVisibility());
    // Both load times are set, with the end of the static load no earlier than the start.
    assertTrue(screen.getStaticLoadEndTime() >= screen.getLoadStartTime() && screen.getLoadStartTime() > 0);
    call("openLoading", null);
    assertEquals(View.VISIBLE, screen.getLoadingView().getVisibility());
    call("closeLoading", null);
    assertEquals(View.GONE, screen.getLoadingView().getVisibility());
    // The back button finishes the screen, and Device prints a finished line with its URL.
    screen.findViewById(ai.velvatro.sdk.R.id.titleBack).performClick();
    await(() -> printed("activity " + CampaignWebviewActivity.class.getName() + " finished " + server.url() + "/campaign/spring24"));
  }

  /**
   * Each callback gets the campaign id and URL: the create callback when the screen opens, the
   * destroy callback only after it finishes.
   */
  @Test
  public void createAndDestroyCallbacksGiveDartTheCampaignsData() {
    call("withCampaignCreateCallback", null);
    call("withCampaignDestroyCallback", null);
    CampaignWebviewActivity screen = openCampaign("spring24");
    String data = "{\"campaignId\":\"spring24\",\"campaignUrl\":\"" + server.url() + "/campaign/spring24\"}";
    await(() -> dartCalls("withCampaignCreateCallbackCB").equals(Arrays.asList(data)));
    assertTrue(dartCalls("withCampaignDestroyCallbackCB").isEmpty());
    // Nothing is sent to the destroy callback before finish().
    screen.finish();
    await(() -> dartCalls("withCampaignDestroyCallbackCB").equals(Arrays.asList(data)));
  }

  /**
   * Each bridge changes the page's snake_case message to camelCase for Dart and drops fields Dart
   * does not get.
   */
  @Test
  public void eachBridgeReachesDartOnTheMainThreadWithItsMessagesValues() throws Exception {
    for (String method : Arrays.asList("withPointListenerCallback", "withEventListenerCallback",
        "withRedirectListenerCallback", "withShareListenerCallback")) {
      call(method, null);
    }
    CampaignWebviewActivity screen = openCampaign("spring24");
    String url = server.url() + "/campaign/spring24";
    // A number in position stays a number in the payload.
    page("pointListener", "{\"campaign_title\":\"Spring\",\"campaign_lang\":\"fa\",\"campaign_url\":\"" + url + "\",\"user\":\"u-1\",\"position\":3}");
    page("eventListener", message("campaign_title", "Spring", "campaign_lang", "fa", "user", "u-1", "arguments", "a=1",
        "scheme", "persianai://lesson/1", "campaignUrl", url, "additionalParam", "p"));
    page("redirectListener", "{\"campaign_id\":\"spring24\",\"campaign_title\":\"Spring\",\"campaign_lang\":\"fa\",\"campaign_url\":\"u\","
        + "\"user\":\"u-1\",\"type\":1,\"app_url\":\"persianai://reward\",\"target_campaign_url\":\"\","
        + "\"reward_info\":{\"title\":\"50 coins\",\"kv_data\":[{\"key\":\"coins\",\"value\":\"50\"}]}}");
    page("shareListener", message("target_scheme", "whatsapp://send", "sharing_text", "hi", "campaign_id", "spring24",
        "campaign_title", "Spring", "campaign_lang", "fa", "campaign_url", url, "user", "u-1", "share_link", "https://example.org/s/1", "share_text", "Join"));
    // A non-empty external link is opened as a view, and the empty one that follows opens nothing.
    page("externalLink", "https://example.org/help");
    page("externalLink", "");
    // The share message is the last one sent, so awaiting its callback waits for the earlier ones
    // too.
    await(() -> dartCalls("withShareListenerCallbackCB").size() == 1);
    assertEquals(Arrays.asList("{\"campaignTitle\":\"Spring\",\"campaignLang\":\"fa\",\"campaignUrl\":\"" + url + "\",\"user\":\"u-1\",\"position\":3}"),
        dartCalls("withPointListenerCallbackCB"));
    assertEquals(Arrays.asList("{\"arguments\":\"a=1\",\"scheme\":\"persianai://lesson/1\",\"campaignUrl\":\"" + url + "\",\"additionalParam\":\"p\"}"),
        dartCalls("withEventListenerCallbackCB"));
    assertEquals(Arrays.asList("{\"campaignId\":\"spring24\",\"campaignTitle\":\"Spring\",\"campaignLang\":\"fa\",\"campaignUrl\":\"u\",\"user\":\"u-1\","
        + "\"type\":1,\"transId\":\"\",\"appUrl\":\"persianai://reward\",\"rewardTitle\":\"50 coins\",\"kvData\":{\"coins\":\"50\"}}"),
        dartCalls("withRedirectListenerCallbackCB"));
    // The message gave no no_install_prompt, so the payload has the default prompt text.
    assertEquals(Arrays.asList("{\"campaignId\":\"spring24\",\"targetScheme\":\"whatsapp://send\",\"noInstallPrompt\":\"That social media platform is not installed.\","
        + "\"shareLink\":\"https://example.org/s/1\",\"shareText\":\"Join\",\"sharingText\":\"hi\"}"),
        dartCalls("withShareListenerCallbackCB"));
    // Copied before iterating, because iterating a synchronized list is not itself synchronized.
    for (Thread thread : new ArrayList<>(dartThreads)) {
      assertEquals(android.os.Looper.getMainLooper().getThread(), thread);
    }
    assertTrue(printed("view https://example.org/help"));
    // Counts occurrences of "\nview ": splitting with -1 gives one more part than matches, so a
    // count of 1 shows the empty link printed no view.
    assertEquals(1, screens.toString().split("\nview ", -1).length - 1);
    // The screen a bridge stored is the one closeCampaignPage finishes.
    assertTrue(!screen.isFinishing());
    call("closeCampaignPage", null);
    assertTrue(screen.isFinishing());
  }

  /**
   * The register and login bridges always ask Dart, but the screen only finishes once Dart's
   * answer is "defined".
   */
  @Test
  public void theLoginAndRegistrationBridgesAskDartAndADefinedAnswerFinishesTheScreen() throws Exception {
    call("withLoginListenerCallback", null);
    call("withRegListenerCallback", null);
    CampaignWebviewActivity screen = openCampaign("spring24");
    // An empty message reaches Dart but, with no answer set, leaves the screen open.
    page("registerListener", "");
    await(() -> dartCalls("withRegListenerCallbackCB").size() == 1);
    assertFalse(screen.isFinishing());
    // Sets the answer Dart returns for later calls to this callback.
    dart.answer(CHANNEL, "withRegListenerCallbackCB", "defined");
    page("registerListener", "{}");
    await(() -> dartCalls("withRegListenerCallbackCB").size() == 2);
    // The "{}" message reaches Dart as an empty JSON string.
    assertEquals("\"\"", dartCalls("withRegListenerCallbackCB").get(1));
    assertTrue(screen.isFinishing());

    // A second campaign screen for the login bridge, because the first one is finishing.
    CampaignWebviewActivity again = openCampaign("invite7");
    dart.answer(CHANNEL, "withLoginListenerCallbackCB", "defined");
    page("loginListener", "{}");
    await(() -> dartCalls("withLoginListenerCallbackCB").equals(Arrays.asList("\"\"")));
    assertTrue(again.isFinishing());
  }

  /**
   * Position 3 sends no report, but position 999 sends a load report built from the screen's times
   * and the user set before.
   */
  @Test
  public void position999SendsTheLoadReportWithTheScreensTimesAndId() throws Exception {
    call("setAppUserInfo", map("userId", "u-9", "nickName", "", "avatar", "", "inviteCode", "", "tags", Arrays.asList()));
    CampaignWebviewActivity screen = openCampaign("spring24");
    page("pointListener", message("campaign_title", "Spring", "campaign_lang", "fa", "campaign_url", "u", "user", "u-9") .replace("}", ",\"position\":3}"));
    page("pointListener", message("campaign_title", "Spring", "campaign_lang", "fa", "campaign_url", "u", "user", "u-9").replace("}", ",\"position\":999}"));
    await(() -> server.received("/v1/campaign/report").size() == 1);
    // A further wait confirms that no second report follows.
    DartSide.run(200);
    assertEquals(1, server.received("/v1/campaign/report").size());
    JSONObject report = server.received("/v1/campaign/report").get(0);
    assertEquals("other-project", report.getString("project_id"));
    assertEquals("spring24", report.getString("campaign_hash"));
    // static_used_time is the screen's static load end minus its load start, with render time no
    // shorter.
    assertEquals(screen.getStaticLoadEndTime() - screen.getLoadStartTime(), report.getLong("static_used_time"));
    assertTrue(report.getLong("render_used_time") >= report.getLong("static_used_time"));
    assertEquals("u-9", report.getString("user_id"));
    assertFalse(report.getString("session_id").isEmpty());
    assertEquals(2, report.getInt("campaign_load_url"));
    assertEquals("Android", report.getString("os"));
  }

  /**
   * With no share listener registered, the share bridge handles the message itself and sends Dart
   * nothing.
   */
  @Test
  public void withoutAShareListenerTheShareBridgeOpensTheSchemeOrShowsThePrompt() throws Exception {
    openCampaign("spring24");
    String rest = ",\"sharing_text\":\"hi\",\"campaign_id\":\"s\",\"campaign_title\":\"t\",\"campaign_lang\":\"fa\","
        + "\"campaign_url\":\"u\",\"user\":\"u-1\",\"share_link\":\"l\",\"share_text\":\"x\"}";
    // An https target scheme is opened as a view.
    page("shareListener", "{\"target_scheme\":\"https://example.org/share\"" + rest);
    // An app scheme that nothing here can open shows the message's own prompt as a toast.
    page("shareListener", "{\"target_scheme\":\"whatsapp://send\",\"no_install_prompt\":\"WhatsApp is missing.\"" + rest);
    page("shareListener", "{\"target_scheme\":\"telegram://share\"" + rest);
    // Without a prompt in the message the default text is shown; this last toast is awaited, then
    // the earlier outputs are checked.
    await(() -> printed("toast That social media platform is not installed."));
    assertTrue(printed("view https://example.org/share"));
    assertTrue(printed("toast WhatsApp is missing."));
    assertTrue(dartCalls("withShareListenerCallbackCB").isEmpty());
  }

  /**
   * A redirect of type 2 with a target URL opens that URL in a new campaign screen; the first
   * screen stays open and Dart's redirect callback is not called.
   */
  @Test
  public void theRedirectBridgesTargetUrlOpensItInANewScreen() throws Exception {
    call("withRedirectListenerCallback", null);
    CampaignWebviewActivity screen = openCampaign("spring24");
    String target = server.url() + "/campaign/invite7";
    page("redirectListener", message("campaign_id", "spring24", "campaign_title", "t", "campaign_lang", "fa", "campaign_url", "u",
        "user", "u-1", "app_url", "", "target_campaign_url", target).replace("}", ",\"type\":2}"));
    await(() -> campaigns().equals(Arrays.asList(server.url() + "/campaign/spring24", target)));
    assertEquals(target, VelvaTro.Companion.getCampaignUrl());
    assertFalse(screen.isFinishing());
    assertTrue(dartCalls("withRedirectListenerCallbackCB").isEmpty());
  }

  @Test
  public void loginAndRegisterRepliesOpenTheCampaignAgain() {
    openCampaign("spring24");
    Map<String, Object> user = map("userId", "u-3", "nickName", "Ali", "avatar", "", "inviteCode", "", "tags", Arrays.asList());
    // A login reply opens the current campaign URL again.
    call("login", user);
    await(() -> campaigns().size() == 2);
    // The screen of that URL that was open finishes (CLEAR_TOP).
    assertTrue(printed("activity " + CampaignWebviewActivity.class.getName() + " finished " + server.url() + "/campaign/spring24"));
    // Register does the same, so three screens have started, all for one URL.
    call("register", user);
    await(() -> campaigns().size() == 3);
    // As a set the URLs reduce to a single element, spring24.
    assertEquals(Arrays.asList(server.url() + "/campaign/spring24"), new ArrayList<>(new java.util.HashSet<>(campaigns())));
  }

  /**
   * While the current activity is not among the named campaign activities, the init campaign is
   * held as pending instead of opening.
   */
  @Test
  public void aCampaignIsKeptPendingWhileTheCurrentActivityIsNotACampaignActivity() {
    SdkConfig.INSTANCE.getCampaignActivityNames().add("com.example.ShopActivity");
    init("demo-project");
    await(() -> dartCalls("withEventCallbackCB").size() == 1);
    DartSide.run(300);
    assertTrue(campaigns().isEmpty());
    assertEquals(server.url() + "/campaign/spring24", SdkConfig.INSTANCE.getPendingCampaignUrl());
    // Named, the current activity takes the campaign that codeSearch finds.
    SdkConfig.INSTANCE.getCampaignActivityNames().add(MainActivity.class.getName());
    call("codeSearch", map("code", "FRIEND7"));
    await(() -> campaigns().equals(Arrays.asList(server.url() + "/campaign/invite7")));
  }

  /**
   * Broken or incomplete messages still reach Dart with empty defaults, and none of them finishes
   * the screen.
   */
  @Test
  public void brokenMessagesEndAsEachBridgeSaysAndTheScreenStaysOpen() throws Exception {
    for (String method : Arrays.asList("withPointListenerCallback", "withEventListenerCallback",
        "withRedirectListenerCallback", "withShareListenerCallback")) {
      call(method, null);
    }
    CampaignWebviewActivity screen = openCampaign("spring24");
    // Unparsable text still gives one point callback with empty fields and position 0.
    page("pointListener", "not json");
    page("eventListener", "{\"campaign_title\":\"Spring\",\"user\":\"u-1\",\"arguments\":\"a\"}");
    // Only type is given; every other field arrives empty.
    page("redirectListener", "{\"type\":1}");
    page("shareListener", "{\"target_scheme\":\"telegram://share\"}");
    // A mailto link opens no view, as the check below shows.
    page("externalLink", "mailto:team@example.org");
    await(() -> dartCalls("withShareListenerCallbackCB").size() == 1);
    assertEquals(Arrays.asList("{\"campaignTitle\":\"\",\"campaignLang\":\"\",\"campaignUrl\":\"\",\"user\":\"\",\"position\":0}"),
        dartCalls("withPointListenerCallbackCB"));
    assertEquals(Arrays.asList("{\"arguments\":\"\",\"scheme\":\"\",\"campaignUrl\":\"\",\"additionalParam\":\"\"}"),
        dartCalls("withEventListenerCallbackCB"));
    // Without a reward list Dart gets the redirect with no reward.
    assertEquals(Arrays.asList("{\"campaignId\":\"\",\"campaignTitle\":\"\",\"campaignLang\":\"\",\"campaignUrl\":\"\",\"user\":\"\","
        + "\"type\":1,\"transId\":\"\",\"appUrl\":\"\",\"rewardTitle\":\"\",\"kvData\":{}}"), dartCalls("withRedirectListenerCallbackCB"));
    assertEquals(Arrays.asList("{\"campaignId\":\"\",\"targetScheme\":\"telegram://share\",\"noInstallPrompt\":\"That social media platform is not installed.\","
        + "\"shareLink\":\"\",\"shareText\":\"\",\"sharingText\":\"\"}"), dartCalls("withShareListenerCallbackCB"));
    assertFalse(printed("view mailto:team@example.org"));
    assertFalse(screen.isFinishing());
  }
}
