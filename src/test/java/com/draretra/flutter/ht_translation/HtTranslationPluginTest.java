/*
 * Drives the ht_translation channel's calls luaSetup, translate, transliterate, tts, stt and
 * getPlatformVersion from the Dart side, against a BackendServer started before each test and
 * stopped after it. call packs alternating keys and values into one argument map. job runs
 * luaSetup with the backend's public key, then the named call, and returns the reply map with
 * errorCode, data and errorMessage. dartGot runs the app and scans dart.lines, the calls native
 * code made into Dart, for a prefix; this is how logs and tracking entries sent during a job are
 * checked. Failures come back as error replies with string codes such as -1, -2 and -3.
 */
package com.draretra.flutter.ht_translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;
import backend.BackendServer;
import com.draretra.persianai.MainActivity;
import host.DartSide;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ht_translation channel as Dart uses it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HtTranslationPluginTest {
  private final DartSide dart = new DartSide(null);
  private BackendServer backend;
  private DartExecutor messenger;

  @Before
  public void start() throws Exception {
    backend = BackendServer.start();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    messenger = activity.getFlutterEngine().getDartExecutor();
  }

  @After
  public void stop() {
    backend.stop();
  }

  private DartSide.Reply call(String method, Object... keyValues) {
    Map<String, Object> arguments = new HashMap<>();
    // keyValues must alternate a String key and its value. For example, ("translate",
    // "targetLang", "es") builds {targetLang=es}, while an odd length throws
    // ArrayIndexOutOfBoundsException at the last key.
    for (int i = 0; i < keyValues.length; i += 2) {
      arguments.put((String) keyValues[i], keyValues[i + 1]);
    }
    return dart.call(messenger, "ht_translation", method, arguments, 60000);
  }

  private DartSide.Reply setup(String pub) {
    // Only the key changes between setups, so the wrong-key test can reuse this with the same url,
    // appVersion and userId.
    return call("luaSetup", "url", backend.url(), "pub", pub, "appVersion", "2.3.0", "userId", 42);
  }

  private Map<?, ?> job(String method, Object... keyValues) {
    // Every job runs luaSetup again first, so each job call follows a setup in the same engine.
    assertEquals("reply", setup(BackendServer.publicKey()).kind);
    DartSide.Reply reply = call(method, keyValues);
    // reply.line is the assertion message, so the raw reply is shown when its kind is not "reply".
    assertEquals(reply.line, "reply", reply.kind);
    return (Map<?, ?>) reply.value;
  }

  private boolean dartGot(String prefix) {
    // The app runs for a while before the scan so that messages still pending can reach
    // dart.lines. The list is read under its own lock while it is scanned.
    DartSide.run(300);
    synchronized (dart.lines) {
      return dart.lines.stream().anyMatch(line -> line.startsWith(prefix));
    }
  }

  @Test
  public void luaSetupBootsTheEngineAndRepliesOnce() {
    DartSide.Reply reply = setup(BackendServer.publicKey());
    assertEquals("reply", reply.kind);
    // A successful setup replies with a null value and separately sends the engine boot log to
    // Dart as handleLocalLog.
    assertNull(reply.value);
    assertTrue(dartGot("dart ht_translation handleLocalLog {\"msg\":\"engine lua booted, lua version 1.0.0\""));
  }

  @Test
  public void luaSetupErrors() {
    DartSide.Reply noUrl = call("luaSetup", "pub", BackendServer.publicKey());
    // A missing url or pub is an error with code -1, and its message names the missing argument.
    assertEquals("-1 no url", noUrl.code + " " + noUrl.message);
    DartSide.Reply noPub = call("luaSetup", "url", backend.url());
    assertEquals("-1 no pub", noPub.code + " " + noPub.message);
    // A key that is not the backend's: the backend refuses the transport, and the setup says so.
    DartSide.Reply wrongKey = setup("0b".repeat(32));
    assertEquals("-1", wrongKey.code);
    // The backend's refusal reaches Dart inside the setup error message, which contains HTTP 403,
    // still with code -1.
    assertTrue(wrongKey.message, wrongKey.message.contains("HTTP 403"));
  }

  @Test
  public void translateGivesTheTranslationAndReportsToDart() {
    Map<?, ?> reply = job("translate", "text", "The weather is nice today.", "targetLang", "es", "serviceScenario", "chat");
    assertEquals(0, reply.get("errorCode"));
    assertEquals("El tiempo es bueno hoy.", reply.get("data"));
    // Besides the reply, a successful translate sends Dart a success log naming do_translate and a
    // tracking entry naming the engine.
    assertTrue(dartGot("dart ht_translation handlerLog {\"result\":\"success\",\"lua_method\":\"do_translate\""));
    assertTrue(dartGot("dart ht_translation handlerDataTrack {\"service_provider\":\"\",\"service_engine\":\"apertium\",\"service_name\":\"translate\""));
  }

  @Test
  public void translateErrors() {
    Map<?, ?> failed = job("translate", "text", "Good morning", "targetLang", "ja");
    // An unsupported language pair is not a channel error: it is a normal reply with errorCode 2
    // and a message. Leaving out the text is a channel error with code -2.
    assertEquals(2, failed.get("errorCode"));
    assertEquals("no translation from en to ja", failed.get("errorMessage"));
    assertEquals("-2", call("translate", "targetLang", "es").code);
  }

  @Test
  public void transliterateGivesLatinLetters() {
    Map<?, ?> reply = job("transliterate", "text", "Привет, как дела?");
    assertEquals(0, reply.get("errorCode"));
    assertEquals("Privet, kak dela?", reply.get("data"));
    assertEquals("-2", call("transliterate").code);
  }

  @Test
  public void ttsWritesAWavOfTheTextAndMergesTheSentencesOfALongText() throws Exception {
    Map<?, ?> shortText = job("tts", "text", "Hello, how are you?", "targetLang", "en");
    assertEquals(0, shortText.get("errorCode"));
    // data is the path of the written audio file, which starts with the RIFF tag.
    byte[] shortWav = Files.readAllBytes(new File((String) shortText.get("data")).toPath());
    assertEquals("RIFF", new String(shortWav, 0, 4, "US-ASCII"));
    Map<?, ?> longText = job("tts", "text",
        "Learning a language takes time. Practice a little every day. Listen, speak and read as much as you can.",
        "targetLang", "en");
    assertEquals(0, longText.get("errorCode"));
    byte[] merged = Files.readAllBytes(new File((String) longText.get("data")).toPath());
    assertEquals("RIFF", new String(merged, 0, 4, "US-ASCII"));
    // The three sentences of the long text are merged into one file, which is checked to be over
    // three times the size of the one-sentence file.
    assertTrue(merged.length > 3 * shortWav.length);
    assertEquals("-2", call("tts", "targetLang", "en").code);
  }

  @Test
  public void sttRecognisesTheAacRecording() {
    String recording = new File("examples/translation/what_time.aac").getAbsolutePath();
    Map<?, ?> reply = job("stt", "audioPath", recording, "targetLang", "en", "duration", 2);
    assertEquals(0, reply.get("errorCode"));
    assertEquals("what time is it", reply.get("data"));
    // A language with no recognition model is still a normal reply, with errorCode 3, while a
    // missing audioPath is a channel error with code -3.
    Map<?, ?> noModel = (Map<?, ?>) call("stt", "audioPath", recording, "targetLang", "fr", "duration", 2).value;
    assertEquals(3, noModel.get("errorCode"));
    assertEquals("-3", call("stt", "targetLang", "en").code);
  }

  @Test
  public void platformVersionAndUnknownMethods() {
    assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion").value);
    assertEquals("notImplemented", call("noSuchMethod").kind);
  }
}
