package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Json;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import javax.crypto.Cipher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The backend stand-in on its own: the transport as ApiInterceptor drives it, the engine file, each tool. */
public class BackendServerTest {
  private static final HexFormat HEX = HexFormat.of();
  private static BackendServer server;
  private static final HttpClient client = HttpClient.newHttpClient();

  @BeforeClass
  public static void start() throws Exception {
    server = BackendServer.start();
    server.setRegion("http://127.0.0.1:1");
  }

  @AfterClass
  public static void stop() {
    server.stop();
  }

  /** ApiInterceptor's steps: client key pair, shared key, encrypted POST, ht/encbin answer decrypted and gunzipped. */
  @Test
  public void transportRoundTrip() throws Exception {
    byte[] clientPrivate = new byte[32];
    new SecureRandom().nextBytes(clientPrivate);
    clientPrivate[0] = (byte) (clientPrivate[0] | 7);
    clientPrivate[31] = (byte) (clientPrivate[31] & 0x3f | 0x80);
    byte[] basePoint = new byte[32];
    basePoint[0] = 9;
    String clientPublic = HEX.formatHex(BackendServer.x25519(clientPrivate, basePoint));
    byte[] key = BackendServer.x25519(clientPrivate, HEX.parseHex(BackendServer.publicKey()));
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
    byte[] body = cipher.doFinal("{\"scene\":\"default\",\"engine\":\"azure\",\"type\":\"access_token\"}".getBytes(StandardCharsets.UTF_8));
    HttpResponse<byte[]> response = client.send(HttpRequest.newBuilder(URI.create(server.url() + "/api/sts"))
        .header("X-Translate-pub", BackendServer.publicKey() + clientPublic).header("Content-Type", "ht/encbin")
        .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build(), HttpResponse.BodyHandlers.ofByteArray());
    assertEquals("ht/encbin", response.headers().firstValue("Content-Type").orElse(""));
    cipher.init(Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
    byte[] json = new GZIPInputStream(new ByteArrayInputStream(cipher.doFinal(response.body()))).readAllBytes();
    Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) Json.parse(new String(json, StandardCharsets.UTF_8))).get("data");
    assertEquals("http://127.0.0.1:1", data.get("region"));
    assertEquals(32, data.get("token").toString().length());

    HttpResponse<String> wrongKey = client.send(HttpRequest.newBuilder(URI.create(server.url() + "/api/config"))
        .header("X-Translate-pub", clientPublic + clientPublic).build(), HttpResponse.BodyHandlers.ofString());
    assertEquals(403, wrongKey.statusCode());
  }

  /** EngineDecryptHelper's steps on the served engine file give back the script. */
  @Test
  public void engineFileDecodes() throws Exception {
    byte[] file = client.send(HttpRequest.newBuilder(URI.create(server.url() + "/api/engine")).build(),
        HttpResponse.BodyHandlers.ofByteArray()).body();
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(file));
    in.readShort();
    assertEquals("lua", new String(in.readNBytes(4), StandardCharsets.UTF_8).trim());
    in.readShort();
    in.readLong();
    in.readShort();
    byte[] mainKey = in.readNBytes(in.readInt());
    byte[] sKey = BackendServer.aes(Cipher.DECRYPT_MODE, mainKey, in.readNBytes(in.readInt()));
    byte[] script = BackendServer.aes(Cipher.DECRYPT_MODE, sKey, in.readNBytes(in.readInt()));
    assertEquals(Files.readString(Path.of("stubs/backend/engine.lua")), new String(script, StandardCharsets.UTF_8));
  }

  @Test
  public void translatesWithApertiumOrSaysWhichPairIsMissing() throws Exception {
    Map<?, ?> data = data(post("/engine/translate", "{\"text\":\"The house is big.\",\"from\":\"auto\",\"to\":\"es\"}"));
    assertEquals("La casa es grande.", data.get("result"));
    assertEquals("en", data.get("src_lang"));
    assertEquals(2, post("/engine/translate", "{\"text\":\"The house is big.\",\"from\":\"en\",\"to\":\"ja\"}").get("code"));
  }

  @Test
  public void transliteratesAndDetectsByTables() throws Exception {
    assertEquals("Privet, konnichiha, dust", data(post("/engine/transliterate", "{\"text\":\"Привет, こんにちは, دوست\"}")).get("result"));
    assertEquals("fa", data(post("/engine/detect", "{\"text\":\"سلام دوست من، حال شما چطور است؟\"}")).get("lang"));
    assertEquals("es", data(post("/engine/detect", "{\"text\":\"¿Dónde está la estación?\"}")).get("lang"));
  }

  /** espeak-ng's WAV, fed to the recogniser, gives the words back. */
  @Test
  public void speaksAndRecognises() throws Exception {
    String text = "where is the train station";
    HttpResponse<byte[]> wav = client.send(HttpRequest.newBuilder(URI.create(server.url() + "/engine/tts?lang=en&text="
        + URLEncoder.encode(text, StandardCharsets.UTF_8))).build(), HttpResponse.BodyHandlers.ofByteArray());
    assertEquals("audio/wav", wav.headers().firstValue("Content-Type").orElse(""));
    String audio = Base64.getEncoder().encodeToString(wav.body());
    assertEquals(text, data(post("/engine/stt", "{\"lang\":\"en-US\",\"audio\":\"" + audio + "\"}")).get("result"));
    assertEquals(3, post("/engine/stt", "{\"lang\":\"fa\",\"audio\":\"" + audio + "\"}").get("code"));
  }

  private static Map<?, ?> post(String path, String json) throws Exception {
    HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(server.url() + path))
        .POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
    return (Map<?, ?>) Json.parse(response.body());
  }

  private static Map<?, ?> data(Map<?, ?> answer) {
    assertEquals(answer.toString(), 0, answer.get("code"));
    return (Map<?, ?>) answer.get("data");
  }
}
