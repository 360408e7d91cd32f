/*
 * Runs the library's speech recognition and pronunciation assessment classes against a local
 * SpeechServer, with a BackendServer whose region setting points at that server. start() boots
 * MainActivity under Robolectric, sends luaSetup over the ht_translation channel through DartSide,
 * and then reads the STS token and region from TranslateControl; tests pass that token directly or
 * supply it through Given.onRenewToken. Audio comes from the WAV files under examples/speech and
 * is fed in as byte arrays, streams or ByteBuffers, or through the Microphone helper. Results
 * arrive on Results objects or on the Assessments queue, and connection leaks are detected by
 * counting threads named speech-connection.
 */
package com.draretra.lib.lua.azure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import backend.BackendServer;
import com.draretra.lib.lua.TranslateControl;
import com.draretra.lib.lua.azure.assessment.AssessmentErrorCode;
import com.draretra.lib.lua.azure.assessment.OnAssessmentCallback;
import com.draretra.lib.lua.azure.assessment.SpontaneousSpeechAssessment;
import com.draretra.lib.lua.azure.msstt.DATA_TYPE;
import com.draretra.lib.lua.azure.msstt.MSSTTManager;
import com.draretra.lib.lua.azure.msstt.MicroSoft4PronAssess;
import com.draretra.lib.lua.azure.msstt.MicroSoft4PronAssessBK;
import com.draretra.lib.lua.azure.msstt.MicroSoft4PronAssessV3;
import com.draretra.lib.lua.azure.msstt.MicroSoftSttManager;
import com.draretra.lib.lua.azure.msstt.STTCallBack;
import com.draretra.lib.lua.azure.msstt.STTLifeCycleCallback;
import com.draretra.lib.lua.core.StsData;
import com.draretra.lib.lua.entity.TransAzureConfig;
import com.draretra.lib.lua.entity.TranslateResponse;
import com.draretra.persianai.MainActivity;
import com.microsoft.cognitiveservices.speech.NoMatchReason;
import host.DartSide;
import host.Microphone;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import speech.SpeechLibraryExample.Results;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import speech.SpeechServer;

/**
 * The library's speech classes that the app itself does not call, on the STS answer of the engine
 * luaSetup booted, against the speech stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechLibraryTest {
  /**
   * The sentence spoken in books.wav, and the final text expected from recognition and from
   * assessment DisplayText.
   */
  private static final String TEXT = "I like to read books.";
  private static final File BOOKS = new File("examples/speech/books.wav");
  private static final File SILENCE = new File("examples/speech/silence.wav");
  private static final File BOOKS_STATION = new File("examples/speech/books-station.wav");
  /**
   * The speech server, backend and STS answer are created again for every test in start().
   */
  private SpeechServer speech;
  private BackendServer backend;
  private StsData sts;

  @Before
  public void start() throws Exception {
    speech = SpeechServer.start();
    backend = BackendServer.start();
    // Points the region in the backend's STS answer at the speech server, so every recognizer
    // connects to it locally.
    backend.setRegion(speech.url());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    Map<String, Object> setup = new HashMap<>();
    setup.put("url", backend.url());
    setup.put("pub", BackendServer.publicKey());
    // Waits up to 60000 ms for luaSetup; the reply kind must be "reply", and reply.line is the
    // message shown if it is not.
    DartSide.Reply reply = new DartSide(null).call(activity.getFlutterEngine().getDartExecutor(), "ht_translation", "luaSetup", setup, 60000);
    assertEquals(reply.line, "reply", reply.kind);
    // Read only after luaSetup has returned, since that call boots the engine that provides the
    // STS answer.
    sts = TranslateControl.INSTANCE.obtainAzureEndPoint();
  }

  @After
  public void stop() throws Exception {
    // Tests that stop the backend start a new one before they finish, so there is always a server
    // here to stop.
    backend.stop();
    speech.close();
  }

  @Test
  public void microSoftSttManagerGivesPartialsThenTheFinalTextUnderOneId() throws Exception {
    Results results = new Results();
    MicroSoftSttManager manager = MicroSoftSttManager.getInstance();
    manager.refreshToken(sts.getToken(), sts.getRegion());
    byte[] pcm = Files.readAllBytes(BOOKS.toPath());
    // Skips the 44-byte WAV header and feeds 3200-byte chunks, which is 0.1 s each at the 32000
    // bytes per second this file uses elsewhere for one second.
    for (int i = 44; i < pcm.length; i += 3200) {
      manager.translate("en-US", Arrays.copyOfRange(pcm, i, Math.min(pcm.length, i + 3200)), results);
    }
    // 32000 zero bytes are one second of silence, which ends the utterance so a final result is
    // sent.
    manager.translate("en-US", new byte[32000], results);
    TranslateResponse partial = results.next();
    TranslateResponse last = partial;
    // Reads partial results until one has getPartEnd() set; the first partial is the lower-case
    // "i", and the final one carries the full punctuated sentence under the same result id.
    while (!last.getPartEnd()) {
      last = results.next();
    }
    // The token is present until stop() and gone afterwards, so refreshToken is needed before the
    // singleton can translate again.
    assertTrue(manager.hasToken());
    manager.stop();
    assertEquals("i", partial.getResult());
    assertEquals(partial.getResultId(), last.getResultId());
    assertEquals(TEXT, last.getResult());
    assertFalse(manager.hasToken());
  }

  @Test
  public void microSoftSttManagerStopsItselfWhenTheServiceFails() throws Exception {
    BlockingQueue<String> lifecycle = new LinkedBlockingQueue<>();
    STTLifeCycleCallback callback = new STTLifeCycleCallback() {
      @Override
      public void onSTTStart() {
        lifecycle.add("start");
      }

      @Override
      public void onSTTStop() {
        lifecycle.add("stop");
      }
    };
    MicroSoftSttManager manager = MicroSoftSttManager.getInstance();
    // The manager is a singleton, so the callback is removed again at the end to keep it out of
    // other tests.
    manager.registerSttLifeCycleCallback(callback);
    speech.close(); // nothing listens there any more: the recognizer is canceled with an error
    manager.refreshToken(sts.getToken(), sts.getRegion());
    manager.translate("en-US", new byte[3200], new Results());
    // Each lifecycle event is waited for for up to 30 s, and start must come before stop.
    assertEquals("start", lifecycle.poll(30, TimeUnit.SECONDS));
    assertEquals("stop", lifecycle.poll(30, TimeUnit.SECONDS));
    manager.unRegisterSttLifeCycleCallback(callback);
  }

  @Test
  public void msSttManagerRecognizesAStreamAgainAfterStop() throws Exception {
    // Two rounds on the MSSTTManager singleton check that it can recognize again after stop().
    for (int round = 0; round < 2; round++) {
      Results results = new Results();
      // a second of silence after the speech ends the utterance
      InputStream stream = new SequenceInputStream(new FileInputStream(BOOKS), new ByteArrayInputStream(new byte[32000]));
      MSSTTManager.INSTANCE.translate("en-US", DATA_TYPE.STREAM, stream, results);
      TranslateResponse response = results.next();
      MSSTTManager.INSTANCE.stop();
      assertEquals(5, response.getType());
      assertEquals(TEXT, response.getResult());
    }
  }

  @Test
  public void msSttManagerReadsTheStreamOfEachCall() throws Exception {
    Results results = new Results();
    try {
      for (int round = 0; round < 2; round++) {
        // A new stream is passed each round, and the second round's text must come from reading
        // that new stream.
        MSSTTManager.INSTANCE.translate("en-US", DATA_TYPE.STREAM, booksThenSilence(), results);
        String text = results.next().getResult();
        assertTrue(text, text.endsWith("books."));
      }
    } finally {
      MSSTTManager.INSTANCE.stop();
    }
  }

  @Test
  public void msSttManagerStopClosesItsConnection() throws Exception {
    // The baseline count before the call, so threads left by earlier tests are not counted.
    long before = openConnections();
    Results results = new Results();
    MSSTTManager.INSTANCE.translate("en-US", DATA_TYPE.STREAM, booksThenSilence(), results);
    assertEquals(TEXT, results.next().getResult());
    MSSTTManager.INSTANCE.stop();
    assertConnectionsBackTo(before);
  }

  @Test
  public void msSttManagerPushesOnlyTheBuffersRemainingBytes() throws Exception {
    byte[] wav = Files.readAllBytes(BOOKS_STATION.toPath());
    // Trace: BOOKS.length() covers books.wav's 44-byte header plus its audio, and 16000 more bytes
    // is 0.5 s, half-way into the 0.8 s pause; the buffer's position starts there, so only the
    // station audio may be pushed, and text that began with the books sentence would fail
    // startsWith("Where is").
    int station = (int) BOOKS.length() + 16000; // books-station.wav: books.wav's audio, a 0.8 s pause, the station
    Results results = new Results();
    try {
      MSSTTManager.INSTANCE.translate("en-US", DATA_TYPE.STREAM, ByteBuffer.wrap(wav, station, wav.length - station), results);
      // A second buffer of one second of silence ends the utterance within the same session.
      MSSTTManager.INSTANCE.translate("en-US", DATA_TYPE.STREAM, ByteBuffer.wrap(new byte[32000]), results);
      String text = results.next().getResult();
      assertTrue(text, text.startsWith("Where is"));
    } finally {
      MSSTTManager.INSTANCE.stop();
    }
  }

  @Test
  public void msSttManagerDetectsTheLanguageWhenNoneIsGiven() throws Exception {
    Results results = new Results();
    try {
      // With no language and no data type given, the stream must still be recognized as the
      // English sentence.
      MSSTTManager.INSTANCE.translate(booksThenSilence(), results);
      assertEquals(TEXT, results.next().getResult());
    } finally {
      MSSTTManager.INSTANCE.stop();
    }
  }

  @Test
  public void msSttManagerWithoutStsReportsIt() throws Exception {
    // With the backend gone the manager gets no key or region, and both the stream form and the
    // ByteBuffer form report the same message; a new backend is started at the end for stop().
    backend.stop();
    Results results = new Results();
    MSSTTManager.INSTANCE.translate("en-US", DATA_TYPE.STREAM, booksThenSilence(), results);
    assertEquals("init azure failed key is null || region is null", results.next().getErrorMessage());
    MSSTTManager.INSTANCE.translate("en-US", DATA_TYPE.STREAM, ByteBuffer.wrap(new byte[3200]), results);
    assertEquals("init azure failed key is null || region is null", results.next().getErrorMessage());
    backend = BackendServer.start();
  }

  @Test
  public void microSoftSttManagerEndsTheOldSessionOnALanguageSwitch() throws Exception {
    MicroSoftSttManager manager = MicroSoftSttManager.getInstance();
    manager.refreshToken(sts.getToken(), sts.getRegion());
    long before = openConnections();
    try {
      byte[] pcm = Files.readAllBytes(BOOKS.toPath());
      // An en-US session with audio, then a switch to en-GB: only one connection more than the
      // baseline may remain, the en-GB one, so the en-US session must have been closed.
      manager.translate("en-US", Arrays.copyOfRange(pcm, 44, pcm.length), new Results());
      manager.translate("en-GB", new byte[3200], new Results());
      assertConnectionsBackTo(before + 1); // the en-GB session's alone
    } finally {
      manager.stop();
    }
  }

  @Test
  public void microSoftSttManagerReportsANoMatchAloneAndClearsItAfterwards() throws Exception {
    Results results = new Results();
    MicroSoftSttManager manager = MicroSoftSttManager.getInstance();
    manager.refreshToken(sts.getToken(), sts.getRegion());
    byte[] wav = Files.readAllBytes(BOOKS.toPath());
    // copyOfRange past the end of the array pads with zeros, so the 32000 extra bytes add one
    // second of silence after the audio.
    byte[] pcm = Arrays.copyOfRange(wav, 44, wav.length + 32000); // then a second of silence
    try {
      // en-US, then fa-IR, then en-US again: the last round must give the sentence with a null
      // error, showing that the fa-IR no-match was cleared.
      for (String language : new String[] {"en-US", "fa-IR", "en-US"}) {
        manager.translate(language, pcm, results);
        TranslateResponse last = results.next();
        if (language.equals("fa-IR")) { // the stand-in knows English only: a no-match
          // The message must match exactly, including its trailing space, and the no-match result
          // has no text.
          assertEquals("Speech could not be recognized. no match ", last.getErrorMessage());
          assertNull(last.getResult());
          continue;
        }
        // Skips partial results and part-ends without text until the final recognized sentence
        // arrives.
        while (!last.getPartEnd() || last.getResult() == null) {
          last = results.next();
        }
        assertEquals(TEXT, last.getResult());
        assertNull(last.getErrorMessage());
      }
    } finally {
      manager.stop();
    }
  }

  @Test
  public void pronAssessReportsEachSessionOfOneInstance() throws Exception {
    // One instance is reused for two rounds of startPron, assess and stop, each reporting to a new
    // Given that is not in long mode.
    MicroSoft4PronAssess assess = new MicroSoft4PronAssess();
    for (int round = 0; round < 2; round++) {
      Given given = new Given(false);
      assess.startPron(TEXT, "en-US", given);
      assess.assess(new FileInputStream(BOOKS));
      assess.stop();
      assertEquals(TEXT, given.results.next().getAssessment().getDisplayText());
    }
  }

  @Test
  public void pronAssessBKInLongModeClearsAnEarlierNoMatchFromLaterResults() throws Exception {
    byte[] beep = new byte[19200]; // 0.6 s of a 300 Hz tone: a sound but no word
    for (int i = 0; i < beep.length / 2; i++) {
      // At 16000 samples per second, 9600 samples fill 0.6 s; each 16-bit sample is stored low
      // byte first, then high byte.
      short sample = (short) (10000 * Math.sin(2 * Math.PI * 300 * i / 16000));
      beep[2 * i] = (byte) sample;
      beep[2 * i + 1] = (byte) (sample >> 8);
    }
    Given given = new Given(true);
    // In long mode the stream holds the tone, one second of silence, then the sentence and more
    // silence: the first result must be the NoMatch, and the second a clean assessment with code 0
    // and no error left over from it.
    MicroSoft4PronAssessBK.getInstance().assess(TEXT, "en-US", new SequenceInputStream(Collections.enumeration(Arrays.asList(
        new ByteArrayInputStream(beep), new ByteArrayInputStream(new byte[32000]), booksThenSilence()))), given);
    assertTrue(given.results.next().getErrorMessage().startsWith("NoMatch."));
    TranslateResponse response = given.results.next();
    assertEquals(TEXT, response.getAssessment().getDisplayText());
    assertEquals(0, response.getCode());
    assertNull(response.getErrorMessage());
  }

  @Test
  public void pronAssessV3ScoresAStreamAgainstTheReference() throws Exception {
    Results results = new Results();
    new MicroSoft4PronAssessV3().startPron(TEXT, "en-US", new FileInputStream(BOOKS), results);
    TranslateResponse response = results.next();
    assertEquals(0, response.getCode());
    assertEquals(6, response.getType());
    assertEquals(TEXT, response.getAssessment().getDisplayText());
    // Reading the full reference sentence must give a completeness of exactly 100 and a
    // pronunciation score above 60; the assessment time must be within 0.1 of 2.26.
    assertEquals(100.0, response.getAssessment().getNBest().get(0).getPronunciationAssessment().getCompletenessScore(), 0);
    assertTrue(response.getAssessment().getNBest().get(0).getPronunciationAssessment().getPronScore() > 60);
    assertEquals(2.26, response.getAssessmentTime(), 0.1);
  }

  @Test
  public void pronAssessV3ClosesItsConnectionAfterTheResult() throws Exception {
    long before = openConnections();
    Results results = new Results();
    new MicroSoft4PronAssessV3().startPron(TEXT, "en-US", new FileInputStream(BOOKS), results);
    assertEquals(0, results.next().getCode());
    assertConnectionsBackTo(before);
  }

  @Test
  public void pronAssessV3GivesTheNoMatchReasonForSilence() throws Exception {
    Results results = new Results();
    new MicroSoft4PronAssessV3().startPron(TEXT, "en-US", new FileInputStream(SILENCE), results);
    TranslateResponse response = results.next();
    // For a no-match, the code carries the SDK's InitialSilenceTimeout reason value and no
    // assessment is given.
    assertEquals(NoMatchReason.InitialSilenceTimeout.getValue(), response.getCode());
    assertNull(response.getAssessment());
  }

  @Test
  public void pronAssessBKScoresAStreamAgainstTheReference() throws Exception {
    Results results = new Results();
    MicroSoft4PronAssessBK.getInstance().assess(TEXT, "en-US", new FileInputStream(BOOKS), results);
    TranslateResponse response = results.next();
    assertEquals(0, response.getCode());
    assertEquals(TEXT, response.getAssessment().getDisplayText());
    assertEquals(100.0, response.getAssessment().getNBest().get(0).getPronunciationAssessment().getCompletenessScore(), 0);
  }

  @Test
  public void pronAssessBKWithoutStsReportsIt() throws Exception {
    // As with MSSTTManager, a missing backend leaves key and region null and produces an error
    // response instead of an assessment; the backend is restarted for stop().
    backend.stop();
    Results results = new Results();
    MicroSoft4PronAssessBK.getInstance().assess(TEXT, "en-US", new FileInputStream(BOOKS), results);
    TranslateResponse response = results.next();
    assertEquals("init azure failed key is null || region is null", response.getErrorMessage());
    assertNull(response.getAssessment());
    backend = BackendServer.start();
  }

  @Test
  public void spontaneousAssessmentScoresWhatTheMicrophoneHears() throws Exception {
    // The recorder reads books.wav instead of a real microphone, and the callback must see "ready"
    // before the success line.
    Microphone.hear(BOOKS);
    Assessments assessments = new Assessments();
    new SpontaneousSpeechAssessment(sts.getToken(), sts.getRegion(), "en-US").startRecognizer(assessments);
    assertEquals("ready", assessments.next());
    String result = assessments.next();
    assertTrue(result, result.startsWith("success I like to read books. "));
    // The scores are the JSON that Assessments.onSuccess appends after the text, parsed from the
    // first '{'.
    JSONObject scores = new JSONObject(result.substring(result.indexOf('{')));
    assertEquals(100, scores.getInt("CompletenessScore"));
  }

  @Test
  public void spontaneousAssessmentOfSilenceIsNoVoice() throws Exception {
    Assessments assessments = new Assessments(); // no mic line: the recorder reads zeros
    new SpontaneousSpeechAssessment(sts.getToken(), sts.getRegion(), "en-US").startRecognizer(assessments);
    assertEquals("ready", assessments.next());
    // Silence leads to an error with the NO_VOICE code and the no-match reason as its message.
    assertEquals("error " + AssessmentErrorCode.NO_VOICE.getCode() + " noMatch - InitialSilenceTimeout", assessments.next());
  }

  /** books.wav, then a second of silence that ends the utterance. */
  private static InputStream booksThenSilence() throws Exception {
    return new SequenceInputStream(new FileInputStream(BOOKS), new ByteArrayInputStream(new byte[32000]));
  }

  /** Connections open to speech stand-ins: each has a thread of its own. */
  private static long openConnections() {
    // Counts the threads currently alive with the exact name speech-connection.
    return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("speech-connection")).count();
  }

  private static void assertConnectionsBackTo(long count) throws InterruptedException {
    long open = openConnections();
    // Polls up to 50 times at 100 ms, about 5 s, until the count falls to the expected value, and
    // fails with the number still open.
    for (int i = 0; i < 50 && open > count; i++) {
      Thread.sleep(100);
      open = openConnections();
    }
    assertTrue("connections left open: " + (open - count), open <= count);
  }

  /** Results for a caller that gives the STS token when asked, in long mode or not. */
  private final class Given implements STTCallBack {
    final Results results = new Results();
    private final boolean longMode;

    Given(boolean longMode) {
      this.longMode = longMode;
    }

    @Override
    public void onComplete(TranslateResponse response) {
      results.onComplete(response);
    }

    @Override
    public TransAzureConfig onRenewToken() {
      TransAzureConfig config = new TransAzureConfig();
      config.setToken(sts.getToken());
      config.setRegion(sts.getRegion());
      return config;
    }

    @Override
    public boolean getLongMode() {
      return longMode;
    }
  }

  private static final class Assessments implements OnAssessmentCallback {
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

    @Override
    public void onAssessmentReady() {
      lines.add("ready");
    }

    @Override
    public void onError(int code, String message, byte[] voiceData, String voicePath, long duration) {
      lines.add("error " + code + " " + message);
    }

    @Override
    public void onSuccess(byte[] voiceData, String voicePath, long duration, JSONObject assessmentRes, int serviceDuration) {
      // Runs on the callback's thread: the saved voice file must be longer than the 44-byte header
      // plus one second of 32000 bytes.
      assertTrue(new File(voicePath).length() > 44 + 32000);
      // The success line is "success", the DisplayText, then the first NBest entry's
      // PronunciationAssessment JSON, which the tests parse back out.
      lines.add("success " + assessmentRes.optString("DisplayText") + " "
          + assessmentRes.optJSONArray("NBest").optJSONObject(0).optJSONObject("PronunciationAssessment"));
    }

    String next() throws InterruptedException {
      // Waits up to 60 s; a null poll fails the test instead of returning null to the caller.
      String line = lines.poll(60, TimeUnit.SECONDS);
      assertTrue("no answer in 60 s", line != null);
      return line;
    }
  }
}
