// Stand-in for the app's translation backend (a server that can't be had here): a loopback HTTP
// server with the server side of the encrypted transport that core/ApiInterceptor.kt fixes, the
// config, the engine file that core/EngineDecryptHelper.kt reads (carrying our Lua script,
// stubs/backend/engine.lua), STS keys and the engine endpoints the script calls, which hand the
// work to Debian's apertium, espeak-ng and pocketsphinx (EngineTools). Protocol: API.md beside it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import host.Json;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
  /** The server's fixed test key pair (X25519, hex); the scripts pass the public key as `pub`. */
  static final String PRIVATE_KEY = "678d23864bc62e6d7865a073b0e285f0f28093609072a93202a0d09bfd654699";
  static final String PUBLIC_KEY = "0c0adfbd193185fec369c60b35aa58207d6a9de8ba08d536c9d2394967385b18";
  static final String LUA_VERSION = "1.0.0";
  private static final HexFormat HEX = HexFormat.of();

  private final HttpServer server;
  private final ExecutorService executor = Executors.newCachedThreadPool();
  private final SecureRandom random = new SecureRandom();
  private volatile String region = "local";
  private byte[] engineFile;

  private BackendServer(HttpServer server) {
    this.server = server;
  }

  /** Starts the backend on 127.0.0.1 with a free port. */
  public static BackendServer start() throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    BackendServer backend = new BackendServer(http);
    http.createContext("/", backend::handle);
    http.setExecutor(backend.executor);
    http.start();
    return backend;
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public static String publicKey() {
    return PUBLIC_KEY;
  }

  /** What /api/sts answers as the speech service's region. */
  public void setRegion(String region) {
    this.region = region;
  }

  public void stop() {
    server.stop(0);
    executor.shutdownNow();
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String pub = exchange.getRequestHeaders().getFirst("X-Translate-pub");
      byte[] key = null;
      if (pub != null) {
        if (pub.length() != 128 || !pub.startsWith(PUBLIC_KEY)) {
          send(exchange, 403, "application/json", bytes(Json.write(failure(-3, "unknown server key"))));
          return;
        }
        key = x25519(HEX.parseHex(PRIVATE_KEY), HEX.parseHex(pub.substring(64)));
      }
      byte[] body = exchange.getRequestBody().readAllBytes();
      if ("ht/encbin".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
        if (key == null) {
          throw new IllegalArgumentException("ht/encbin without X-Translate-pub");
        }
        body = aes(Cipher.DECRYPT_MODE, key, body);
      }
      Map<String, Object> in = params(exchange.getRequestURI().getRawQuery(), body);
      String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
      Object out = route(path, in);
      if (out instanceof byte[]) {
        send(exchange, 200, path.endsWith("/tts") ? "audio/wav" : "application/octet-stream", (byte[]) out);
        return;
      }
      byte[] json = bytes(Json.write(out));
      String debug = String.valueOf(in.get("debug"));
      if (key != null && !debug.equals("1") && !debug.equals("2")) {
        send(exchange, 200, "ht/encbin", aes(Cipher.ENCRYPT_MODE, key, gzip(json)));
      } else {
        send(exchange, 200, "application/json; charset=utf-8", json);
      }
    } catch (NoSuchPathException e) {
      send(exchange, 404, "application/json", bytes(Json.write(failure(404, e.getMessage()))));
    } catch (Exception e) {
      send(exchange, 400, "application/json", bytes(Json.write(failure(400, String.valueOf(e.getMessage())))));
    }
  }

  private Object route(String path, Map<String, Object> in) throws Exception {
    switch (path) {
      case "/api/config":
        return success(Map.of(
            "local_param", Map.of("area_code", "US", "TKK", ""),
            "lua", Map.of("version", LUA_VERSION, "url", url() + "/api/engine",
                "md5", HEX.formatHex(MessageDigest.getInstance("MD5").digest(engineFile()))),
            "engineConfig", "apertium,espeak-ng,pocketsphinx"));
      case "/api/engine":
        return engineFile();
      case "/api/sts":
        if (!"azure".equals(in.get("engine"))) {
          return failure(1, "no sts for engine " + in.get("engine"));
        }
        byte[] token = new byte[16];
        random.nextBytes(token);
        return success(Map.of("token", HEX.formatHex(token), "region", region, "expires_in", 600));
      case "/engine/detect":
        return success(Map.of("lang", EngineTools.detect(text(in))));
      case "/engine/translate":
        return EngineTools.translate(text(in), string(in, "from", "auto"), string(in, "to", "en"));
      case "/engine/transliterate":
        return EngineTools.transliterate(text(in), string(in, "lang", ""));
      case "/engine/tts":
        return EngineTools.speak(text(in), string(in, "lang", "en"), string(in, "voice", ""), string(in, "rate", ""));
      case "/engine/stt":
        return EngineTools.recognise(java.util.Base64.getDecoder().decode(text(in, "audio")), string(in, "lang", "en"));
      default:
        throw new NoSuchPathException(path);
    }
  }

  /** The engine file in the format EngineDecryptHelper.decodeEngine reads (see API.md). */
  synchronized byte[] engineFile() throws Exception {
    if (engineFile == null) {
      Path script = Path.of(System.getProperty("backend.script", "stubs/backend/engine.lua"));
      engineFile = encodeEngine(Files.readAllBytes(script), System.currentTimeMillis());
    }
    return engineFile;
  }

  byte[] encodeEngine(byte[] script, long timestamp) throws Exception {
    byte[] mainKey = new byte[16];
    byte[] sKey = new byte[16];
    random.nextBytes(mainKey);
    random.nextBytes(sKey);
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(buffer);
    out.writeShort(0x4854);
    out.write(bytes("lua "));
    out.writeShort(1);
    out.writeLong(timestamp);
    out.writeShort(mainKey.length);
    for (byte[] part : new byte[][] {mainKey, aes(Cipher.ENCRYPT_MODE, mainKey, sKey), aes(Cipher.ENCRYPT_MODE, sKey, script)}) {
      out.writeInt(part.length);
      out.write(part);
    }
    return buffer.toByteArray();
  }

  /** X25519 (RFC 7748) of a raw private scalar and a raw public u-coordinate, both little-endian. */
  static byte[] x25519(byte[] privateKey, byte[] publicKey) throws Exception {
    KeyFactory factory = KeyFactory.getInstance("XDH");
    byte[] u = new byte[32];
    for (int i = 0; i < 32; i++) {
      u[i] = publicKey[31 - i];
    }
    u[0] &= 0x7f;
    KeyAgreement agreement = KeyAgreement.getInstance("XDH");
    agreement.init(factory.generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, privateKey)));
    agreement.doPhase(factory.generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, new BigInteger(1, u))), true);
    return agreement.generateSecret();
  }

  static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(key, "AES"));
    return cipher.doFinal(data);
  }

  private static byte[] gzip(byte[] data) throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    try (GZIPOutputStream out = new GZIPOutputStream(buffer)) {
      out.write(data);
    }
    return buffer.toByteArray();
  }

  /** Query parameters and a JSON object body, merged (the body wins). */
  @SuppressWarnings("unchecked")
  private static Map<String, Object> params(String query, byte[] body) {
    Map<String, Object> in = new LinkedHashMap<>();
    if (query != null) {
      for (String pair : query.split("&")) {
        String[] kv = pair.split("=", 2);
        in.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
      }
    }
    Object json = Json.parse(new String(body, StandardCharsets.UTF_8));
    if (json instanceof Map) {
      in.putAll((Map<String, Object>) json);
    }
    return in;
  }

  private static String text(Map<String, Object> in) {
    return text(in, "text");
  }

  private static String text(Map<String, Object> in, String name) {
    Object value = in.get(name);
    if (!(value instanceof String) || ((String) value).isEmpty()) {
      throw new IllegalArgumentException("missing " + name);
    }
    return (String) value;
  }

  private static String string(Map<String, Object> in, String name, String fallback) {
    Object value = in.get(name);
    return value == null || value.toString().isEmpty() ? fallback : value.toString();
  }

  static Map<String, Object> success(Map<String, ?> data) {
    Map<String, Object> out = new LinkedHashMap<>();
    out.put("code", 0);
    out.put("message", "ok");
    out.put("data", data);
    return out;
  }

  static Map<String, Object> failure(int code, String message) {
    Map<String, Object> out = new LinkedHashMap<>();
    out.put("code", code);
    out.put("message", message);
    return out;
  }

  private static byte[] bytes(String text) {
    return text.getBytes(StandardCharsets.UTF_8);
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static final class NoSuchPathException extends Exception {
    NoSuchPathException(String path) {
      super("no such path " + path);
    }
  }
}
