package host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's `mic` line: a recorder built as the app's MicrophoneStream builds it hears the WAV. */
@RunWith(RobolectricTestRunner.class)
public class MicrophoneTest {
  @Test
  public void recorderReadsTheWavSamplesThenSilence() throws Exception {
    File wav = new File("examples/speech/books.wav");
    Microphone.hear(wav);
    AudioRecord recorder = new AudioRecord.Builder()
        .setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
        .setAudioFormat(new AudioFormat.Builder().setSampleRate(16000)
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_IN_MONO).build())
        .build();
    recorder.startRecording();
    byte[] samples = Arrays.copyOfRange(Files.readAllBytes(wav.toPath()), 44, (int) wav.length());
    byte[] heard = new byte[samples.length + 3200];
    long start = System.nanoTime();
    for (int at = 0; at < heard.length; ) {
      at += recorder.read(heard, at, Math.min(6400, heard.length - at));
    }
    recorder.release();
    // 2.39 s of audio is not heard in much less than 2.39 s
    assertEquals(true, System.nanoTime() - start > 2_200_000_000L);
    assertArrayEquals(samples, Arrays.copyOf(heard, samples.length));
    assertArrayEquals(new byte[3200], Arrays.copyOfRange(heard, samples.length, heard.length));
  }
}
