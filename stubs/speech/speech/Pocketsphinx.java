// Part of the speech service stand-in (see SpeechServer): one utterance of 16 kHz mono 16-bit PCM
// handed to Debian's pocketsphinx_continuous (US English model of pocketsphinx-en-us) as it
// arrives, through its standard input, and the recognised words with their times and confidences
// read back when the utterance ends.
package speech;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Pocketsphinx {
  /** One recognised word; offset and duration in 100 ns ticks from the utterance's start. */
  static final class Word {
    final String text;
    final long offset;
    final long duration;
    final double confidence;

    Word(String text, long offset, long duration, double confidence) {
      this.text = text;
      this.offset = offset;
      this.duration = duration;
      this.confidence = confidence;
    }
  }

  private final Process process;
  private final OutputStream audio;

  /** Starts the decoder (it loads its model while the audio comes). */
  Pocketsphinx() throws IOException {
    process = new ProcessBuilder("pocketsphinx_continuous", "-infile", "/dev/stdin",
        "-time", "yes", "-logfn", "/dev/null").redirectErrorStream(true).start();
    audio = process.getOutputStream(); // raw samples: only a name ending in .wav has its header read
  }

  void write(byte[] pcm, int from, int length) throws IOException {
    audio.write(pcm, from, length);
  }

  void cancel() {
    process.destroy();
  }

  /** Ends the utterance and returns its words. */
  List<Word> finish() throws IOException {
    audio.close();
    List<Word> words = new ArrayList<>();
    try (BufferedReader lines = new BufferedReader(
        new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
      for (String line = lines.readLine(); line != null; line = lines.readLine()) {
        // "<word> <start s> <end s> <posterior>"; the hypothesis lines in between have no numbers
        String[] f = line.trim().split("\\s+");
        if (f.length != 4 || !f[1].matches("[0-9.]+") || !f[3].matches("[0-9.]+")) {
          continue;
        }
        String text = f[0].replaceAll("\\(\\d+\\)$", "");
        if (text.startsWith("<") || text.startsWith("[") || text.startsWith("+")) {
          continue;
        }
        long start = Math.round(Double.parseDouble(f[1]) * SpeechServer.TICKS_PER_SECOND);
        long end = Math.round((Double.parseDouble(f[2]) + 0.01) * SpeechServer.TICKS_PER_SECOND);
        words.add(new Word(text, start, end - start, Double.parseDouble(f[3])));
      }
    }
    try {
      process.waitFor();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return words;
  }

  static double confidence(List<Word> words) {
    double sum = 0;
    for (Word word : words) {
      sum += word.confidence;
    }
    return Math.round(1000 * sum / words.size()) / 1000.0;
  }
}
