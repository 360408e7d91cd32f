/*
 * Exercises the speech calls of the ht_translation channel: the one-shot voiceTestRecognizer and
 * recognizeFromMicroPhone, and the continuous assessment and recognition sessions that report
 * through the ht_translation_event channel. It also tests ContinuousAssessmentSession and
 * WavFileWriter directly. Before each test, start launches a SpeechServer and a BackendServer,
 * points the backend's region at the speech server, listens on the event channel and runs
 * luaSetup, in that order. Microphone.hear supplies a recording as microphone input. events parses
 * the lines that DartSide records with the EVENT prefix, and awaitEvent polls them while running
 * the app.
 */
package com.draretra.flutter.ht_translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import backend.BackendServer;
import com.draretra.lib.lua.core.SttByMsResponseKt;
import com.draretra.lib.lua.entity.TranslateResponse;
import com.draretra.persianai.MainActivity;
import host.DartSide;
import host.Microphone;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import speech.SpeechServer;

/** The speech jobs of the ht_translation channel as Dart uses them, against the speech and backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HtTranslationSpeechTest {
  /**
   * Lines starting with this prefix are event-channel messages, and the JSON payload follows the
   * trailing space.
   */
  private static final String EVENT = "event ht_translation_event ";
  private final DartSide dart = new DartSide(null);
  private SpeechServer speech;
  private BackendServer backend;
  private DartExecutor messenger;

  @Before
  public void start() throws Exception {
    speech = SpeechServer.start();
    backend = BackendServer.start();
    // The region is set before luaSetup runs, so setup is given the speech server's address.
    backend.setRegion(speech.url());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    messenger = activity.getFlutterEngine().getDartExecutor();
    // The listen call has to succeed before any session starts, or the events would not be
    // recorded.
    assertTrue(messenger.listen("ht_translation_event", null));
    assertEquals("reply", call("luaSetup", "url", backend.url(), "pub", BackendServer.publicKey()).kind);
  }

  @After
  public void stop() throws Exception {
    backend.stop();
    speech.close();
  }

  private DartSide.Reply call(String method, Object... keyValues) {
    Map<String, Object> arguments = new HashMap<>();
    for (int i = 0; i < keyValues.length; i += 2) {
      arguments.put((String) keyValues[i], keyValues[i + 1]);
    }
    return dart.call(messenger, "ht_translation", method, arguments, 60000);
  }

  /**
   * Recordings resolve under examples/speech relative to the working directory; missing.wav is a
   * name with no file behind it.
   */
  private static String wav(String name) {
    return new File("examples/speech/" + name).getAbsolutePath();
  }

  /**
   * Returns every event received so far, in arrival order, and skips the lines of method calls.
   */
  private List<JSONObject> events() throws Exception {
    List<JSONObject> events = new ArrayList<>();
    synchronized (dart.lines) {
      for (String line : dart.lines) {
        if (line.startsWith(EVENT)) {
          events.add(new JSONObject(line.substring(EVENT.length())));
        }
      }
    }
    return events;
  }

  /** Runs the app until an event with this name (and, when given, this message) came, or 30 s. */
  private JSONObject awaitEvent(String event, String message) throws Exception {
    // The loop checks first, then runs the app for 100 and checks again, until 30000 milliseconds
    // have passed. On timeout, the error lists every event seen.
    for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; DartSide.run(100)) {
      for (JSONObject e : events()) {
        // optString gives an empty string for an absent field, so an event without a message never
        // matches a message that was asked for.
        if (e.optString("event").equals(event) && (message == null || e.optString("message").equals(message))) {
          return e;
        }
      }
    }
    throw new AssertionError("no event " + event + " in " + events());
  }

  @Test
  public void voiceTestRecognizerAssessesTheRecording() throws Exception {
    DartSide.Reply reply = call("voiceTestRecognizer", "voicePath", wav("books.wav"), "text", "I like to read books.", "targetLang", "en");
    Map<?, ?> result = (Map<?, ?>) reply.value;
    assertEquals(0, result.get("errorCode"));
    // data holds the assessment as JSON text, and CompletenessScore 100 means every word of the
    // reference text was heard.
    JSONObject assessment = new JSONObject((String) result.get("data"));
    assertEquals("I like to read books.", assessment.getString("DisplayText"));
    JSONObject scores = assessment.getJSONArray("NBest").getJSONObject(0).getJSONObject("PronunciationAssessment");
    assertEquals(100, scores.getInt("CompletenessScore"));
    assertTrue(scores.getDouble("PronScore") > 60);

    Map<?, ?> silent = (Map<?, ?>) call("voiceTestRecognizer", "voicePath", wav("silence.wav"), "text", "I like to read books.", "targetLang", "en").value;
    // A silent recording is a normal reply with errorCode 2, and its message gives the no-match
    // reason.
    assertEquals(2, silent.get("errorCode"));
    assertEquals("NoMatch.InitialSilenceTimeout", silent.get("errorMessage"));
    // Channel error codes: -5 for a voicePath with no file, -3 for no voicePath, -4 for no
    // targetLang and -2 for no text.
    assertEquals("-5", call("voiceTestRecognizer", "voicePath", wav("missing.wav"), "text", "hi", "targetLang", "en").code);
    assertEquals("-3", call("voiceTestRecognizer", "text", "hi", "targetLang", "en").code);
    assertEquals("-4", call("voiceTestRecognizer", "voicePath", wav("books.wav"), "text", "hi").code);
    assertEquals("-2", call("voiceTestRecognizer", "voicePath", wav("books.wav"), "targetLang", "en").code);
  }

  @Test
  public void voiceTestRecognizerOfAFolderRepliesTheFailure() throws Exception {
    Map<?, ?> result = (Map<?, ?>) call("voiceTestRecognizer", "voicePath", new File("examples/speech").getAbsolutePath(), "text", "hi", "targetLang", "en").value;
    // A folder gets past the -5 check and fails later, so the reply is a normal map with errorCode
    // -1.
    assertEquals(-1, result.get("errorCode"));
  }

  @Test
  public void recognizeFromMicroPhoneSendsTheAssessment() throws Exception {
    Microphone.hear(new File(wav("books.wav")));
    // The call replies at once, and the assessment arrives later as an assessResult event whose
    // message is JSON text.
    assertEquals("reply", call("recognizeFromMicroPhone", "text", "I like to read books.", "targetLang", "en-US").kind);
    JSONObject assessment = new JSONObject(awaitEvent("assessResult", null).getString("message"));
    assertEquals("I like to read books.", assessment.getString("DisplayText"));
    assertEquals("reply", call("stopRecognize").kind);
    assertEquals("-4", call("recognizeFromMicroPhone", "text", "I like to read books.").code);
  }

  @Test
  public void continuousAssessmentSendsSegmentsThenTheAveragedResult() throws Exception {
    Microphone.hear(new File(wav("books-station.wav")));
    // Starting returns the session id. While it runs, any further start of either session kind is
    // refused with -21.
    assertEquals("s1", call("startContinuousAssessment", "targetLang", "en-US", "sessionId", "s1", "segmentationSilenceTimeoutMs", "500").value);
    assertEquals("-21", call("startContinuousAssessment", "targetLang", "en-US").code);
    assertEquals("-21", call("startContinuousRecognition", "targetLang", "en-US").code);
    assertEquals("reply", call("pauseContinuousRecognition").kind);
    assertEquals("reply", call("resumeContinuousRecognition").kind);
    // The loop waits up to 30 s for two recognized events before stopping, so that both sentences
    // of the recording are in the result.
    for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; DartSide.run(100)) {
      if (events().stream().filter(e -> e.optString("event").equals("recognized")).count() == 2) break;
    }
    assertEquals("reply", call("stopContinuousAssessment").kind);
    JSONObject completed = awaitEvent("assessmentCompleted", null);

    List<JSONObject> events = events();
    assertEquals("assessmentStarted", events.get(0).getString("event"));
    List<JSONObject> recognized = new ArrayList<>();
    for (int i = 0; i < events.size(); i++) {
      // Sequence numbers run from 1 without gaps across all events, and every event carries the
      // session id.
      assertEquals(i + 1, events.get(i).getInt("sequence"));
      assertEquals("s1", events.get(i).getString("sessionId"));
      if (events.get(i).getString("event").equals("recognized")) recognized.add(events.get(i));
    }
    // The assessmentCompleted event is the last one sent, and it is marked terminal.
    assertEquals(completed.toString(), events.get(events.size() - 1).toString());
    assertTrue(completed.getBoolean("terminal"));
    assertEquals("I like to read books.", recognized.get(0).getString("text"));
    assertEquals("Where is the station.", recognized.get(1).getString("text"));
    double first = recognized.get(0).getJSONObject("scores").getDouble("AccuracyScore");
    double second = recognized.get(1).getJSONObject("scores").getDouble("AccuracyScore");
    JSONObject result = new JSONObject(completed.getString("finalResult"));
    assertEquals("I like to read books. Where is the station.", result.getString("finalTranscript"));
    assertEquals("success", result.getString("assessmentStatus"));
    // The final AccuracyScore is the mean of the two segment scores; for example, 80 and 90 give
    // 85.
    assertEquals((first + second) / 2, result.getJSONObject("assessment").getDouble("AccuracyScore"), 1e-9);
    assertEquals(2, result.getJSONObject("assessment").getInt("segmentCount"));
    assertEquals("-4", call("startContinuousAssessment", "sessionId", "s2").code);
  }

  @Test
  public void cancelledAssessmentEndsWithoutAResult() throws Exception {
    Microphone.hear(new File(wav("books.wav")));
    assertEquals("s1", call("startContinuousAssessment", "targetLang", "en-US", "sessionId", "s1").value);
    awaitEvent("assessmentStarted", null);
    assertEquals("reply", call("cancelContinuousAssessment").kind);
    // Cancelling sends no assessmentCompleted event, even after the app runs another second, and a
    // new session can start right after.
    DartSide.run(1000);
    assertTrue(events().stream().noneMatch(e -> e.optString("event").equals("assessmentCompleted")));
    assertEquals("s2", call("startContinuousAssessment", "targetLang", "en-US", "sessionId", "s2").value);
    assertEquals("reply", call("cancelContinuousAssessment").kind);
  }

  @Test
  public void continuousRecognitionSendsTheRecognisedSentences() throws Exception {
    Microphone.hear(new File(wav("books-station.wav")));
    // Timeouts such as endSilenceTimeoutMs are passed as strings.
    DartSide.Reply started = call("startContinuousRecognition", "targetLang", "en-US", "endSilenceTimeoutMs", "1000");
    assertEquals("reply", started.kind);
    assertEquals("-21", call("startContinuousRecognition", "targetLang", "en-US").code);
    awaitEvent("start", null);
    assertEquals("reply", call("pauseContinuousRecognition").kind);
    assertEquals("reply", call("resumeContinuousRecognition").kind);
    // Each sentence of the recording arrives as its own recognized event, with the sentence as
    // message.
    awaitEvent("recognized", "I like to read books.");
    awaitEvent("recognized", "Where is the station.");
    assertEquals("reply", call("stopContinuousRecognition").kind);
    assertEquals("-4", call("startContinuousRecognition").code);
  }

  @Test
  public void continuousRecognitionCancelledByTheServiceNoLongerBlocksTheNextStart() throws Exception {
    // With the speech server closed, recognition fails with an error event, after which a second
    // start is accepted instead of refused with -21 and fails again.
    speech.close();
    Microphone.hear(new File(wav("silence.wav")));
    assertEquals("reply", call("startContinuousRecognition", "targetLang", "en-US").kind);
    awaitEvent("error", null);
    assertEquals("reply", call("startContinuousRecognition", "targetLang", "en-US").kind);
    for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; DartSide.run(100)) {
      if (events().stream().filter(e -> e.optString("event").equals("error")).count() == 2) break;
    }
    DartSide.run(500);
  }

  @Test
  public void speechToTextThroughAzure() throws Exception {
    String recording = new File("examples/translation/what_time.aac").getAbsolutePath();
    TranslateResponse response = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, continuation) -> SttByMsResponseKt.sttByMsResponse(recording, "en", continuation));
    assertEquals(0, response.getCode());
    assertEquals("What time is it.", response.getResult());
    TranslateResponse missing = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, continuation) -> SttByMsResponseKt.sttByMsResponse("/no/such.aac", "en", continuation));
    assertEquals(-1, missing.getCode());
  }

  @Test
  public void sessionAveragesEachScoreOverTheSegmentsThatHaveIt() throws Exception {
    ContinuousAssessmentSession session = new ContinuousAssessmentSession("en-US", null, "chat", new File("target"), null);
    // With no assessments the status is "empty", and with assessments but no score sums it is
    // "no_scores".
    assertEquals("empty", session.buildResult("stop").get("assessmentStatus"));
    session.getAssessments().add(new JSONObject("{\"NBest\":[{}]}"));
    assertEquals("no_scores", session.buildResult("stop").get("assessmentStatus"));
    // Each score is its sum divided by its count: AccuracyScore is 170 over 2, giving 85, and
    // ProsodyScore is 90 over 1, giving 90.
    session.getScoreSums().put("AccuracyScore", 170.0);
    session.getScoreCounts().put("AccuracyScore", 2);
    session.getScoreSums().put("ProsodyScore", 90.0);
    session.getScoreCounts().put("ProsodyScore", 1);
    session.getAssessments().add(new JSONObject("{\"NBest\":[{\"Words\":[{\"Word\":\"books\",\"Offset\":5,"
        + "\"PronunciationAssessment\":{\"AccuracyScore\":99,\"Confidence\":1},\"Phonemes\":[{\"Phoneme\":\"b\"}]}]}]}"));
    // The transcript is the final segments followed by the interim text, joined with one space;
    // the double space inside a segment is kept.
    session.getFinalSegments().add("I like  books.");
    session.setInterimText("Where is");
    Map<String, Object> result = session.buildResult("stop");
    assertEquals("success", result.get("assessmentStatus"));
    assertEquals("I like  books. Where is", result.get("finalTranscript"));
    Map<?, ?> assessment = (Map<?, ?>) result.get("assessment");
    assertEquals(85.0, assessment.get("AccuracyScore"));
    assertEquals(90.0, assessment.get("ProsodyScore"));
    // segmentCount is the number of stored assessments, two here.
    assertEquals(2, assessment.get("segmentCount"));
    Map<?, ?> word = (Map<?, ?>) ((List<?>) assessment.get("Words")).get(0);
    // A word's PronunciationAssessment keeps only AccuracyScore, as a double, and drops
    // Confidence. The word's phonemes are gathered into a top-level list.
    assertEquals("{AccuracyScore=99.0}", word.get("PronunciationAssessment").toString());
    assertEquals(1, ((List<?>) assessment.get("Phonemes")).size());
    // normalizeText collapses runs of whitespace to one space and cuts long text, ending it with a
    // note of the original length, 2000.
    assertEquals("a b", ContinuousAssessmentSession.normalizeText("a \n  b"));
    assertTrue(ContinuousAssessmentSession.normalizeText("x".repeat(2000)).endsWith("x...(truncated 2000)"));
  }

  @Test
  public void wavFileWriterFillsInTheSizesOnClose() throws Exception {
    File file = new File("target/tmp/writer.wav");
    file.getParentFile().mkdirs();
    WavFileWriter writer = new WavFileWriter(file);
    // Bytes 3, 4, 5 and 6 from offset 2, then the single byte 7, make 5 data bytes.
    writer.write(new byte[] {1, 2, 3, 4, 5, 6}, 2, 4);
    writer.write(7);
    writer.close();
    byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
    // The file is a 44-byte header followed by the 5 data bytes.
    assertEquals(44 + 5, bytes.length);
    assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
    // The RIFF size field is 36 plus the data length, 41, which fits in its low byte.
    assertEquals(36 + 5, bytes[4]);
    assertEquals("WAVEfmt ", new String(bytes, 8, 8, "US-ASCII"));
    // The sample rate is read little-endian from offset 24.
    assertEquals(16000, (bytes[24] & 0xff) | (bytes[25] & 0xff) << 8);
    assertEquals("data", new String(bytes, 36, 4, "US-ASCII"));
    // The data size, 5, sits at offset 40. The data starts at 44 with byte 3 and ends at 48 with
    // byte 7.
    assertEquals(5, bytes[40]);
    assertEquals(3, bytes[44]);
    assertEquals(7, bytes[48]);
  }
}
