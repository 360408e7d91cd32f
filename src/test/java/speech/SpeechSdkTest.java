package speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.NoMatchDetails;
import com.microsoft.cognitiveservices.speech.NoMatchReason;
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentConfig;
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentResult;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The real speech SDK against the speech service stand-in, on the example recordings. */
public class SpeechSdkTest {
  private static SpeechServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = SpeechServer.start();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.close();
  }

  private static SpeechRecognizer recognizer(String wav, boolean dictation) throws Exception {
    SpeechConfig config = SpeechConfig.fromHost(new URI(server.url()));
    config.setAuthorizationToken("token");
    config.setSpeechRecognitionLanguage("en-US");
    if (dictation) {
      config.enableDictation();
    }
    return new SpeechRecognizer(config, AudioConfig.fromWavFileInput("examples/speech/" + wav));
  }

  @Test
  public void recognizeOnceGivesTheFirstSentence() throws Exception {
    try (SpeechRecognizer recognizer = recognizer("books-station.wav", false)) {
      SpeechRecognitionResult result = recognizer.recognizeOnceAsync().get(30, TimeUnit.SECONDS);
      assertEquals(ResultReason.RecognizedSpeech, result.getReason());
      assertEquals("I like to read books.", result.getText());
    }
  }

  @Test
  public void continuousRecognitionGivesPartialsThenEachSentence() throws Exception {
    List<String> events = new CopyOnWriteArrayList<>();
    CountDownLatch stopped = new CountDownLatch(1);
    try (SpeechRecognizer recognizer = recognizer("books-station.wav", true)) {
      recognizer.recognizing.addEventListener((s, e) -> events.add("recognizing " + e.getResult().getText()));
      recognizer.recognized.addEventListener((s, e) -> events.add("recognized " + e.getResult().getText()
          + " " + e.getResult().getOffset().longValue() / 1000000));
      recognizer.canceled.addEventListener((s, e) -> events.add("canceled " + e.getReason()));
      recognizer.sessionStopped.addEventListener((s, e) -> stopped.countDown());
      recognizer.startContinuousRecognitionAsync().get(30, TimeUnit.SECONDS);
      assertTrue(stopped.await(60, TimeUnit.SECONDS));
      recognizer.stopContinuousRecognitionAsync().get(30, TimeUnit.SECONDS);
    }
    assertEquals("recognizing i", events.get(0));
    int first = events.indexOf("recognized I like to read books. 0");
    assertTrue(events.toString(), first > 0);
    assertTrue(events.toString(), events.get(first + 1).startsWith("recognizing"));
    assertTrue(events.toString(), events.get(events.size() - 2).matches("recognized .*station\\. 3\\d"));
    assertEquals("canceled " + CancellationReason.EndOfStream, events.get(events.size() - 1));
  }

  @Test
  public void pronunciationAssessmentScoresTheReferenceText() throws Exception {
    try (SpeechRecognizer recognizer = recognizer("books-station.wav", false)) {
      PronunciationAssessmentConfig config = PronunciationAssessmentConfig.fromJson(
          "{\"ReferenceText\":\"I like to read a book.\",\"GradingSystem\":\"HundredMark\","
              + "\"Dimension\":\"Comprehensive\",\"EnableMiscue\":\"True\"}");
      config.enableProsodyAssessment();
      config.applyTo(recognizer);
      SpeechRecognitionResult result = recognizer.recognizeOnceAsync().get(30, TimeUnit.SECONDS);
      PronunciationAssessmentResult scores = PronunciationAssessmentResult.fromResult(result);
      // "i like to read books" against "i like to read a book": 4 of 6 said right
      assertEquals(66.7, scores.getCompletenessScore(), 0.01);
      assertTrue(scores.getAccuracyScore() > 60 && scores.getAccuracyScore() < 100);
      JSONArray words = new JSONObject(result.getProperties().getProperty(PropertyId.SpeechServiceResponse_JsonResult))
          .getJSONArray("NBest").getJSONObject(0).getJSONArray("Words");
      assertEquals("Omission", words.getJSONObject(4).getJSONObject("PronunciationAssessment").getString("ErrorType"));
      assertEquals("book", words.getJSONObject(5).getString("Word"));
      assertEquals("Mispronunciation", words.getJSONObject(5).getJSONObject("PronunciationAssessment").getString("ErrorType"));
      assertEquals(0.4 * scores.getAccuracyScore() + 0.2 * (scores.getFluencyScore()
          + scores.getCompletenessScore() + scores.getProsodyScore()), scores.getPronunciationScore(), 0.2);
    }
  }

  @Test
  public void silenceGivesNoMatch() throws Exception {
    try (SpeechRecognizer recognizer = recognizer("silence.wav", false)) {
      SpeechRecognitionResult result = recognizer.recognizeOnceAsync().get(30, TimeUnit.SECONDS);
      assertEquals(ResultReason.NoMatch, result.getReason());
      assertEquals(NoMatchReason.InitialSilenceTimeout, NoMatchDetails.fromResult(result).getReason());
      assertFalse(result.getText() != null && !result.getText().isEmpty());
    }
  }
}
