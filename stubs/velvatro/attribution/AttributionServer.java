// Stand-in for the attribution service (a server that can't be had here): a loopback HTTP server
// answering the paths the attribution SDK uses, with replies computed from what it is sent. Projects
// with campaigns are listed in projects.json beside it; only they get campaign URLs, which point at
// pages this server serves. It keeps each request it receives (and so the campaign load reports).
// Protocol: API.md beside it.
package attribution;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Shadows;

public final class AttributionServer {
  /** The app's manifest meta-data that holds the SDK's base URL. */
  public static final String BASE_URL_KEY = "ai.velvatro.sdk.BaseUrl";
  static final int SUCCESS = 0;
  static final int BAD_REQUEST = 1001;
  static final int NOT_FOUND = 1004;

  private final HttpServer server;
  private final ExecutorService executor = Executors.newCachedThreadPool();
  private final JSONObject projects;
  /** Each request body received, with its path under "path". */
  public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
  private final Map<String, JSONObject> links = new HashMap<>();

  private AttributionServer(HttpServer server, JSONObject projects) {
    this.server = server;
    this.projects = projects;
  }

  /** Starts the server on 127.0.0.1 with a free port. */
  public static AttributionServer start() throws IOException {
    String data = new String(Files.readAllBytes(Paths.get("stubs/velvatro/projects.json")), StandardCharsets.UTF_8);
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    AttributionServer velvatro;
    try {
      velvatro = new AttributionServer(http, new JSONObject(data));
    } catch (JSONException e) {
      throw new IOException(e);
    }
    http.createContext("/", velvatro::handle);
    http.setExecutor(velvatro.executor);
    http.start();
    return velvatro;
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** Points the app's SDK at this server: its manifest meta-data, as the SDK reads it. */
  public void install(Context app) {
    PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    if (info.applicationInfo.metaData == null) {
      info.applicationInfo.metaData = new Bundle();
    }
    info.applicationInfo.metaData.putString(BASE_URL_KEY, url());
  }

  public void stop() {
    server.stop(0);
    executor.shutdownNow();
  }

  /** The bodies received on a path, oldest first. */
  public List<JSONObject> received(String path) {
    List<JSONObject> out = new ArrayList<>();
    synchronized (received) {
      for (JSONObject body : received) {
        if (body.optString("path").equals(path)) {
          out.add(body);
        }
      }
    }
    return out;
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    try {
      if (exchange.getRequestMethod().equals("GET")) {
        page(exchange, path);
        return;
      }
      JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      received.add(new JSONObject(body.toString()).put("path", path));
      JSONObject reply;
      switch (path) {
        case "/v1/event":
          reply = event(body);
          break;
        case "/v1/link":
          reply = link(body);
          break;
        case "/v1/campaign":
          reply = campaignInfo(body);
          break;
        case "/v1/campaign/report":
          reply = envelope(SUCCESS, "ok", new JSONObject());
          break;
        default:
          send(exchange, 404, "text/plain", "no such path");
          return;
      }
      send(exchange, 200, "application/json", reply.toString());
    } catch (JSONException e) {
      send(exchange, 400, "text/plain", "bad JSON: " + e.getMessage());
    }
  }

  /** Install, open and the other events: the device, the campaign and the event's own data. */
  private JSONObject event(JSONObject body) throws JSONException {
    String project = body.optString("project");
    String event = body.optString("event");
    if (project.isEmpty() || event.isEmpty()) {
      return envelope(BAD_REQUEST, "project and event are required", new JSONObject());
    }
    JSONObject user = body.optJSONObject("user_data") == null ? new JSONObject() : body.getJSONObject("user_data");
    JSONObject ext = body.optJSONObject("ext_data") == null ? new JSONObject() : body.getJSONObject("ext_data");
    JSONObject device = ext.optJSONObject("android") == null ? new JSONObject() : ext.getJSONObject("android");
    JSONObject session = ext.optJSONObject("session") == null ? new JSONObject() : ext.getJSONObject("session");
    String deviceId = "dev-" + hash(project + "/" + device.optString("android_id")).substring(0, 12);
    JSONObject data = new JSONObject();
    data.put("device_id", deviceId);
    data.put("device_status", event.equals("install") ? "new" : "known");
    data.put("black_box", hash(deviceId + "/" + session.optString("last_uri")).substring(0, 16));
    data.put("event", event);
    data.put("from_user", new JSONObject().put("user_id", user.optString("user_id")).put("invite_code", user.optString("invite_code")));
    // The link that started the app: its query parameters are the link data, a short link of this
    // server gives its own link data.
    String lastUri = session.optString("last_uri");
    JSONArray linkData = new JSONArray();
    String hashId = "";
    if (!lastUri.isEmpty()) {
      android.net.Uri uri = android.net.Uri.parse(lastUri);
      JSONObject made = links.get(uri.getLastPathSegment());
      if (made != null) {
        hashId = uri.getLastPathSegment();
        linkData = made.optJSONArray("link_data") == null ? linkData : made.getJSONArray("link_data");
      } else {
        for (String name : uri.getQueryParameterNames()) {
          linkData.put(new JSONObject().put("key", name).put("value", uri.getQueryParameter(name)));
        }
      }
    }
    if (body.optJSONArray("custom_data") != null) {
      linkData = body.getJSONArray("custom_data");
    }
    data.put("status", lastUri.isEmpty() ? 0 : 1);
    data.put("url", lastUri);
    data.put("link_hash_id", hashId);
    data.put("link_data", linkData);
    JSONArray campaigns = campaigns(project);
    if (campaigns.length() > 0) {
      JSONObject launch = campaigns.getJSONObject(0);
      data.put("campaign", campaignFields(launch));
      if (event.equals("install") || event.equals("open") || event.equals("reopen")) {
        data.put("pre_campaign_url", url() + "/campaign/" + launch.getString("campaign_id"));
      }
      if (event.equals("codesearch")) {
        String code = session.optString("code_search_text");
        for (int i = 0; i < campaigns.length(); i++) {
          if (campaigns.getJSONObject(i).getString("code").equalsIgnoreCase(code)) {
            data.put("code_campaign_url", url() + "/campaign/" + campaigns.getJSONObject(i).getString("campaign_id"));
            data.put("campaign", campaignFields(campaigns.getJSONObject(i)));
          }
        }
      }
    }
    return envelope(SUCCESS, "ok", data);
  }

  /** A short link for a link request: its hash is computed from the request's link fields. */
  private JSONObject link(JSONObject body) throws JSONException {
    String project = body.optString("project_id");
    if (project.isEmpty()) {
      return envelope(BAD_REQUEST, "project_id is required", new JSONObject());
    }
    JSONObject fields = new JSONObject(body.toString());
    String shortHash = hash(fields.toString()).substring(0, 10);
    synchronized (links) {
      links.put(shortHash, fields);
    }
    String template = body.optString("template_id", "default");
    JSONObject data = new JSONObject();
    data.put("short_hash", shortHash);
    data.put("link_template", url() + "/l/" + template + "/{short_hash}");
    data.put("link_url", url() + "/l/" + template + "/" + shortHash);
    return envelope(SUCCESS, "ok", data);
  }

  private JSONObject campaignInfo(JSONObject body) throws JSONException {
    JSONArray campaigns = campaigns(body.optString("project_id"));
    for (int i = 0; i < campaigns.length(); i++) {
      JSONObject campaign = campaigns.getJSONObject(i);
      if (campaign.getString("campaign_id").equals(body.optString("campaign_id"))) {
        JSONObject data = campaignFields(campaign);
        data.put("langs", campaign.getJSONArray("langs"));
        data.put("link", url() + "/campaign/" + campaign.getString("campaign_id"));
        data.put("utm", campaign.getString("utm"));
        return envelope(SUCCESS, "ok", data);
      }
    }
    return envelope(NOT_FOUND, "no campaign " + body.optString("campaign_id"), new JSONObject());
  }

  private void page(HttpExchange exchange, String path) throws IOException {
    String[] parts = path.split("/");
    String title = parts.length > 0 ? parts[parts.length - 1] : "";
    send(exchange, 200, "text/html", "<html><head><title>" + title + "</title></head><body>" + path + "</body></html>");
  }

  private JSONArray campaigns(String project) throws JSONException {
    JSONObject listed = projects.optJSONObject(project);
    return listed == null ? new JSONArray() : listed.getJSONArray("campaigns");
  }

  private static JSONObject campaignFields(JSONObject campaign) throws JSONException {
    return new JSONObject().put("campaign_id", campaign.getString("campaign_id"))
        .put("title", campaign.getString("title")).put("start", campaign.get("start"))
        .put("end", campaign.get("end")).put("status", campaign.get("status"));
  }

  private static JSONObject envelope(int code, String message, JSONObject data) throws JSONException {
    return new JSONObject().put("code", code).put("message", message).put("data", data);
  }

  private static String hash(String text) {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
      StringBuilder out = new StringBuilder();
      for (byte b : digest) {
        out.append(String.format("%02x", b));
      }
      return out.toString();
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
