package speech;

import com.draretra.lib.lua.TranslateControl;
import com.draretra.lib.lua.azure.assessment.OnAssessmentCallback;
import com.draretra.lib.lua.azure.assessment.SpontaneousSpeechAssessment;
import com.draretra.lib.lua.azure.msstt.DATA_TYPE;
import com.draretra.lib.lua.azure.msstt.MSSTTManager;
import com.draretra.lib.lua.azure.msstt.MicroSoft4PronAssessBK;
import com.draretra.lib.lua.azure.msstt.MicroSoft4PronAssessV3;
import com.draretra.lib.lua.azure.msstt.MicroSoftSttManager;
import com.draretra.lib.lua.azure.msstt.STTCallBack;
import com.draretra.lib.lua.core.StsData;
import com.draretra.lib.lua.entity.AssessmentResult;
import com.draretra.lib.lua.entity.TransAzureConfig;
import com.draretra.lib.lua.entity.TranslateResponse;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

/**
 * The library's speech classes (com.draretra.lib.lua.azure), on the STS token and region of the
 * engine luaSetup booted. Host lines: `run speech.SpeechLibraryExample streams <folder>` (the
 * streaming recognizers and the stream assessments of books.wav) and, after `mic <wav>`,
 * `run speech.SpeechLibraryExample microphone <folder>` (the unscripted assessment).
 */
public final class SpeechLibraryExample {
  private static final String TEXT = "I like to read books.";

  public static void main(String[] args) throws Exception {
    File wav = new File(args[1], "books.wav");
    if (args[0].equals("microphone")) {
      spontaneous();
      return;
    }
    StsData sts = TranslateControl.INSTANCE.obtainAzureEndPoint();
    // MicroSoftSttManager: live recognition of pushed chunks; partials, then the final text
    Results stt = new Results();
    MicroSoftSttManager manager = MicroSoftSttManager.getInstance();
    manager.refreshToken(sts.getToken(), sts.getRegion());
    byte[] pcm = Files.readAllBytes(wav.toPath());
    for (int i = 44; i < pcm.length; i += 3200) {
      manager.translate("en-US", Arrays.copyOfRange(pcm, i, Math.min(pcm.length, i + 3200)), stt);
    }
    manager.translate("en-US", new byte[32000], stt); // a second of silence ends the utterance
    TranslateResponse last;
    do {
      last = stt.next();
      System.out.println("MicroSoftSttManager " + (last.getPartEnd() ? "recognized" : "recognizing") + " " + last.getResult());
    } while (!last.getPartEnd());
    manager.stop();
    // MSSTTManager: recognition of a stream, one line per final result
    Results mss = new Results();
    // a second of silence after the speech ends the utterance
    InputStream stream = new SequenceInputStream(new FileInputStream(wav), new ByteArrayInputStream(new byte[32000]));
    MSSTTManager.INSTANCE.translate("en-US", DATA_TYPE.STREAM, stream, mss);
    System.out.println("MSSTTManager recognized " + mss.next().getResult());
    MSSTTManager.INSTANCE.stop();
    // the assessments of a stream against the reference text
    Results v3 = new Results();
    new MicroSoft4PronAssessV3().startPron(TEXT, "en-US", new FileInputStream(wav), v3);
    System.out.println("MicroSoft4PronAssessV3 " + assessment(v3.next()));
    Results bk = new Results();
    MicroSoft4PronAssessBK.getInstance().assess(TEXT, "en-US", new FileInputStream(wav), bk);
    System.out.println("MicroSoft4PronAssessBK " + assessment(bk.next()));
  }

  private static String assessment(TranslateResponse response) {
    AssessmentResult result = response.getAssessment();
    if (result == null) {
      return "code " + response.getCode() + " " + response.getErrorMessage();
    }
    AssessmentResult.NBestBean best = result.getNBest().get(0);
    return "\"" + result.getDisplayText() + "\" " + best.getPronunciationAssessment() + " time " + response.getAssessmentTime();
  }

  /** SpontaneousSpeechAssessment: what the microphone hears, assessed with no reference text. */
  private static void spontaneous() throws InterruptedException {
    StsData sts = TranslateControl.INSTANCE.obtainAzureEndPoint();
    BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    new SpontaneousSpeechAssessment(sts.getToken(), sts.getRegion(), "en-US").startRecognizer(new OnAssessmentCallback() {
      @Override
      public void onAssessmentReady() {
        System.out.println("SpontaneousSpeechAssessment ready");
      }

      @Override
      public void onError(int code, String message, byte[] voiceData, String voicePath, long duration) {
        lines.add("error " + code + " " + message);
      }

      @Override
      public void onSuccess(byte[] voiceData, String voicePath, long duration, JSONObject assessmentRes, int serviceDuration) {
        JSONObject best = assessmentRes.optJSONArray("NBest").optJSONObject(0);
        lines.add("\"" + assessmentRes.optString("DisplayText") + "\" " + best.optJSONObject("PronunciationAssessment")
            + " wav " + new File(voicePath).getName().replaceAll("\\d+", "<ms>") + " service " + serviceDuration + " s");
      }
    });
    System.out.println("SpontaneousSpeechAssessment " + lines.poll(60, TimeUnit.SECONDS));
  }

  /** An STTCallBack whose results a caller takes in order; it has no token of its own to give. */
  public static final class Results implements STTCallBack {
    private final BlockingQueue<TranslateResponse> results = new LinkedBlockingQueue<>();

    @Override
    public void onComplete(TranslateResponse response) {
      // a copy: MicroSoftSttManager hands the same response object to every call
      TranslateResponse copy = new TranslateResponse();
      copy.setCode(response.getCode());
      copy.setType(response.getType());
      copy.setResult(response.getResult());
      copy.setResultId(response.getResultId());
      copy.setPartEnd(response.getPartEnd());
      copy.setErrorMessage(response.getErrorMessage());
      copy.setAssessment(response.getAssessment());
      copy.setAssessmentTime(response.getAssessmentTime());
      results.add(copy);
    }

    @Override
    public TransAzureConfig onRenewToken() {
      return null;
    }

    public TranslateResponse next() throws InterruptedException {
      TranslateResponse response = results.poll(60, TimeUnit.SECONDS);
      if (response == null) {
        throw new IllegalStateException("no result in 60 s");
      }
      return response;
    }
  }
}
