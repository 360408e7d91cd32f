/*
 * Tests the Lua scripting library straight from JUnit under Robolectric: values passed between
 * Java and a LuaContext, the htmodule_* functions a script can call, decoding of the engine file,
 * the coroutine translation API and its cache, HTTP error bodies, failed transport decryption and
 * text to speech. Before each test, start() launches a fresh BackendServer and initializes the
 * EngineSDK singleton with that server's URL and public key, and stop() shuts it down afterwards.
 * Kotlin suspend functions are run from Java through BuildersKt.runBlocking, which hands the
 * lambda the continuation that the suspend call needs.
 */
package com.draretra.lib.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import backend.BackendServer;
import cn.vimfung.luascriptcore.LuaContext;
import cn.vimfung.luascriptcore.LuaTuple;
import cn.vimfung.luascriptcore.LuaValue;
import cn.vimfung.luascriptcore.LuaValueType;
import com.draretra.flutter.ht_translation.AppInfoFromCall;
import com.draretra.flutter.ht_translation.EngineEnvHandlerImpl;
import com.draretra.lib.lua.bridge.LuaCallMethod;
import com.draretra.lib.lua.bridge.LuaModule;
import com.draretra.lib.lua.core.EngineConfigHelper;
import com.draretra.lib.lua.core.EngineDecryptHelper;
import com.draretra.lib.lua.core.EngineSDK;
import com.draretra.lib.lua.core.TranslationApi;
import com.draretra.lib.lua.core.TranslationApiExtKt;
import com.draretra.lib.lua.core.TransportKeyCache;
import com.draretra.lib.lua.entity.TranslateResponse;
import com.sun.net.httpserver.HttpServer;
import io.flutter.plugin.common.MethodCall;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Lua library as a library: the LuaScriptCore stand-in, the modules, the engine file, the cache. */
@RunWith(RobolectricTestRunner.class)
public class LuaLibraryTest {
  /**
   * A fresh local backend for each test; its url() is the endpoint given to the env handler and
   * the value htmodule_endpoint() is expected to return.
   */
  private BackendServer backend;

  @Before
  public void start() throws Exception {
    backend = BackendServer.start();
    // The app info comes from a luaSetup call with userId 7 and appVersion "1.2", which is why
    // htmodule_user_info().user_id reads "7" in modulesAnswerTheScript.
    EngineSDK.INSTANCE.initSDK(RuntimeEnvironment.getApplication(), new EngineSDK.Builder()
        .setEnvHandler(new EngineEnvHandlerImpl(backend.url(), BackendServer.publicKey()))
        .setAppInfoHandler(new AppInfoFromCall(new MethodCall("luaSetup", Map.of("userId", 7, "appVersion", "1.2")))));
  }

  @After
  public void stop() {
    // Runs after every test, including failed ones, so the next test's BackendServer.start() never
    // finds a server still running.
    backend.stop();
  }

  @Test
  public void valuesCrossBetweenJavaAndLuaAsLuaScriptCoreConvertsThem() {
    LuaContext context = LuaContext.create(RuntimeEnvironment.getApplication());
    List<String> errors = new ArrayList<>();
    // Exceptions are collected in the order they reach the handler, and the test expects exactly
    // two of them.
    context.onException(errors::add);
    // pair(n) returns two Lua values through a LuaTuple, n doubled and "second"; for n = 21 the
    // script receives a = 42 and b = "second".
    context.registerMethod("pair", arguments -> {
      LuaTuple tuple = new LuaTuple();
      tuple.addReturnValue(arguments[0].toInteger() * 2);
      tuple.addReturnValue("second");
      return new LuaValue(tuple);
    });
    context.evalScript("function f(t, n) local a, b = pair(n) return {code = 0, list = {1, 2, t.name}, twice = a, b = b} end");
    LuaValue result = context.callMethod("f", new LuaValue[] {new LuaValue(Map.of("name", "x")), new LuaValue(21)});
    assertEquals(LuaValueType.Map, result.valueType());
    HashMap<?, ?> map = result.toMap();
    // Lua numbers come back as Double inside the map, so code 0 reads as 0.0, the list as 1.0 and
    // 2.0, and twice as 42.0; toInteger() on a plain result gives the long 3.
    assertEquals(0.0, map.get("code"));
    assertEquals(Arrays.asList(1.0, 2.0, "x"), map.get("list"));
    assertEquals(42.0, map.get("twice"));
    assertEquals("second", map.get("b"));
    assertEquals(3L, context.evalScript("return 3").toInteger());

    // Calling an undefined function and a script that raises an error both return Nil instead of
    // throwing, and each one is reported once to onException, so errors holds two entries and the
    // second contains "broken".
    assertEquals(LuaValueType.Nil, context.callMethod("missing", null).valueType());
    assertEquals(LuaValueType.Nil, context.evalScript("error('broken')").valueType());
    assertEquals(2, errors.size());
    assertTrue(errors.get(1), errors.get(1).contains("broken"));
  }

  @Test
  public void modulesAnswerTheScript() {
    LuaContext context = LuaContext.create(RuntimeEnvironment.getApplication());
    // Registers the htmodule_* functions on this context, passing null for the other two
    // arguments.
    LuaModule.INSTANCE.init(context, null, null);
    // The script chains the modules: the base64 text feeds the MD5 hash, the cache entry is set,
    // read, deleted and then probed, so gone holds the exists code ERR_NOT_EXISTS, and encrypting
    // then decrypting with the same key returns "text".
    HashMap<?, ?> map = context.evalScript(String.join("\n",
        "local b64 = htmodule_base64_encode('hello world')",
        "local md5 = htmodule_hash('MD5', '', b64, 'hex')",
        "htmodule_cache_set('k', 'v')",
        "local cached = htmodule_cache_get('k').data",
        "htmodule_cache_del('k')",
        "local secret = htmodule_data_encrypt('key', 'text')",
        "return {b64 = b64, md5 = md5, cached = cached, gone = htmodule_cache_exists('k').code,",
        "  plain = htmodule_data_decrypt('key', secret), url = htmodule_urlencoder('encode', 'a b&c'),",
        "  user = htmodule_user_info().user_id, endpoint = htmodule_endpoint()}")).toMap();
    assertEquals("aGVsbG8gd29ybGQ=", map.get("b64"));
    assertEquals("5eb63bbbe01eeed093cb22bb8f5acdc3", map.get("md5"));
    assertEquals("v", map.get("cached"));
    assertEquals("ERR_NOT_EXISTS", map.get("gone"));
    assertEquals("text", map.get("plain"));
    // A space becomes %20 and an ampersand %26, so the encoder does not turn spaces into '+'.
    assertEquals("a%20b%26c", map.get("url"));
    assertEquals("7", map.get("user"));
    assertEquals(backend.url(), map.get("endpoint"));
  }

  @Test
  public void theEngineFileDecodesToTheScriptAndABrokenOneToNothing() throws Exception {
    // Fetches the engine file bytes with the JDK HTTP client, outside the library's own client.
    byte[] file = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(backend.url() + "/api/engine")).build(),
        HttpResponse.BodyHandlers.ofByteArray()).body();
    // The decoded script must equal, as a string, the plain script file the backend serves from.
    assertEquals(Files.readString(Path.of("stubs/backend/engine.lua")),
        EngineDecryptHelper.INSTANCE.decodeEngine(new ByteArrayInputStream(file)).getScriptData());
    // Flipping the lowest bit of the last byte is enough for decodeEngine to return null instead
    // of a script, without throwing.
    file[file.length - 1] ^= 1;
    assertNull(EngineDecryptHelper.INSTANCE.decodeEngine(new ByteArrayInputStream(file)));
  }

  @Test
  public void languagesAreDetectedAndTextsTranslatedForCallersOfTheLibrary() throws Exception {
    // Loads the engine config first, because the language and translation calls that follow depend
    // on it.
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> TranslationApi.INSTANCE.askConfig(continuation));
    // The same detection is checked through the Kotlin extension function here and through the
    // TranslationApi member function for "ru" below.
    assertEquals("fr", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, continuation) -> TranslationApiExtKt.obtainLanguage("Bonjour tout le monde", "chat", continuation)));
    assertEquals("ru", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, continuation) -> TranslationApi.INSTANCE.obtainLanguage("Привет", "chat", continuation)));
    String json = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, continuation) -> TranslationApiExtKt.translateTo("Good morning", "es", continuation));
    // translateTo returns JSON text, so only the target field is checked, by substring.
    assertTrue(json, json.contains("\"target\":\"Buenos días\""));
  }

  @Test
  public void aRepeatedTransliterationComesFromTheCache() throws Exception {
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> TranslationApi.INSTANCE.askConfig(continuation));
    // Translates the same text and language twice: the first result goes through the engine with
    // isCached false, and the second comes from the cache with isCached true and the same
    // "Spasibo".
    TranslateResponse first = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, continuation) -> TranslateControl.INSTANCE.doTransliterate("Спасибо", "ru", continuation));
    TranslateResponse second = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, continuation) -> TranslateControl.INSTANCE.doTransliterate("Спасибо", "ru", continuation));
    assertEquals("Spasibo", first.getResult());
    assertFalse(first.isCached());
    assertEquals("Spasibo", second.getResult());
    assertTrue(second.isCached());
  }

  @Test
  public void hashAndUrlEncoderGiveNilAsTheErrorOfASuccess() {
    LuaContext context = LuaContext.create(RuntimeEnvironment.getApplication());
    LuaModule.INSTANCE.init(context, null, null);
    // A Lua call may return several values; the second one is the error, and both functions must
    // leave it nil when they succeed.
    HashMap<?, ?> map = context.evalScript(String.join("\n",
        "local _, hashError = htmodule_hash('SHA256', '', htmodule_base64_encode('x'), 'hex')",
        "local _, urlError = htmodule_urlencoder('decode', 'a%20b')",
        "return {hash = hashError == nil, url = urlError == nil}")).toMap();
    assertEquals(true, map.get("hash"));
    assertEquals(true, map.get("url"));
  }

  @Test
  public void httpGivesTheBodyTextOfAnAnswerOtherThan200() throws Exception {
    // Port 0 lets the system choose a free port, which the script reads back through
    // getAddress().getPort().
    HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    busy.createContext("/", exchange -> {
      // The declared length 9 matches the nine bytes of "slow down" written below.
      exchange.sendResponseHeaders(429, 9);
      exchange.getResponseBody().write("slow down".getBytes());
      exchange.close();
    });
    busy.start();
    try {
      LuaContext context = LuaContext.create(RuntimeEnvironment.getApplication());
      LuaModule.INSTANCE.init(context, null, null);
      // htmodule_http takes a URL, method, body, header table and timeout; for both an unknown
      // backend path and the 429 reply, the returned table's body holds the reply text instead of
      // failing.
      HashMap<?, ?> map = context.evalScript(String.join("\n",
          "local missing = htmodule_http(htmodule_endpoint() .. '/nothing', 'GET', '', {}, 10)",
          "local slow = htmodule_http('http://127.0.0.1:" + busy.getAddress().getPort() + "/', 'POST', 'x', {}, 10)",
          "return {missing = missing.body, slow = slow.body}")).toMap();
      assertTrue(String.valueOf(map.get("missing")), String.valueOf(map.get("missing")).contains("/nothing"));
      assertEquals("slow down", map.get("slow"));
    } finally {
      // Stopped in finally so the port is released even when an assertion fails.
      busy.stop(0);
    }
  }

  @Test
  public void anEncryptedAnswerThatCannotBeDecryptedIsAnIOException() throws Exception {
    Request config = new Request.Builder().url(backend.url() + "/api/config").build();
    // A first request through the library's client fills the transport key session with a shared
    // key; the response is closed to release the connection.
    EngineConfigHelper.INSTANCE.getClient().newCall(config).execute().close();
    TransportKeyCache.Keys keys = TransportKeyCache.INSTANCE.session().keys();
    String sharedKey = keys.getSharedKey();
    // Without the shared key, the next encrypted answer cannot be decrypted, and execute() must
    // report that as an IOException; the key is restored in finally because TransportKeyCache is a
    // singleton used by later tests.
    keys.setSharedKey(null);
    try {
      assertThrows(IOException.class, () -> EngineConfigHelper.INSTANCE.getClient().newCall(config).execute());
    } finally {
      keys.setSharedKey(sharedKey);
    }
  }

  /** Text to speech through a script whose sentences with "bad" fail and whose "gone" is a missing audio URL. */
  private TranslateResponse speak(String text, boolean participle, String cachePath) throws Exception {
    LuaContext context = LuaContext.create(RuntimeEnvironment.getApplication());
    LuaModule.INSTANCE.init(context, null, null);
    // do_text_to_speech fails any text containing 'bad' with code 1, returns an http result
    // pointing at the backend's /gone for 'gone', and otherwise returns the base64 of the text as
    // binary audio, so the saved audio file holds the text itself.
    context.evalScript(String.join("\n",
        "function do_text_to_speech(text)",
        "  if text:find('bad') then return {code = 1, message = 'no voice'} end",
        "  if text:find('gone') then",
        "    return {code = 0, result = {type = 'http', url = htmodule_endpoint() .. '/gone', header = htmodule_http_headers()}}",
        "  end",
        "  return {code = 0, result = {type = 'binary', audio = htmodule_base64_encode(text)}}",
        "end"));
    // The cache path is global state on the LuaCallMethod singleton, so it is saved here and
    // restored in finally.
    String before = LuaCallMethod.INSTANCE.getCachePath();
    LuaCallMethod.INSTANCE.setCachePath(cachePath);
    try {
      // withTimeout of 20000 ms turns a hang in doTextToSpeech into a failed test instead of a
      // blocked run.
      return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> TimeoutKt.withTimeout(20000,
          (inner, c) -> LuaCallMethod.INSTANCE.doTextToSpeech(context, text, "en", participle, null, 0.0, c), continuation));
    } finally {
      LuaCallMethod.INSTANCE.setCachePath(before);
    }
  }

  @Test
  public void aFailedAudioDownloadIsAnError() throws Exception {
    // The audio URL /gone cannot be downloaded, so the response carries an error message.
    assertNotNull(speak("gone", false, RuntimeEnvironment.getApplication().getCacheDir().getPath()).getErrorMessage());
  }

  @Test
  public void speechWithoutACacheFolderEndsWithAnError() throws Exception {
    // With no cache folder set, the speech result cannot be written and ends with an error.
    assertNotNull(speak("gone", false, null).getErrorMessage());
  }

  @Test
  public void aFailedSentenceKeepsTheSentencesAfterIt() throws Exception {
    // With participle true, the three sentences are handled separately: "A bad one" returns code
    // 1, while "Hello there" and "Good bye" are base64-encoded and written, so the file contains
    // both and the overall response has no error.
    TranslateResponse response = speak("Hello there. A bad one. Good bye", true,
        RuntimeEnvironment.getApplication().getCacheDir().getPath());
    assertNull(response.getErrorMessage());
    String audio = Files.readString(response.getFile().toPath());
    assertTrue(audio, audio.contains("Hello there") && audio.contains("Good bye"));
  }
}
