// Part of the speech service stand-in (see SpeechServer): pronunciation assessment of one
// recognised utterance, computed by aligning the recognised words with the reference text that the
// speech.context message carries (no reference text: the utterance is its own reference).
// Per word: said as written -> ErrorType None, accuracy 60 + 40 x recognition confidence; said
// otherwise -> Mispronunciation, accuracy 60 x letter similarity; left out -> Omission and extra ->
// Insertion (both only with EnableMiscue), accuracy 0. Overall: AccuracyScore is the mean accuracy
// of the words said; CompletenessScore the share of reference words said right; FluencyScore the
// share of the speech span filled by words (pauses lower it); ProsodyScore falls off from a speaking
// rate of 2.5 words a second; PronScore = 0.4 accuracy + 0.2 each of the other three (without
// prosody: 0.5 accuracy + 0.25 fluency + 0.25 completeness).
package speech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Assessment {
  private Assessment() {}

  static void score(JSONObject config, List<Pocketsphinx.Word> words, long base, JSONObject best)
      throws JSONException {
    String reference = option(config, "referenceText");
    boolean miscue = "true".equalsIgnoreCase(option(config, "enableMiscue"));
    boolean prosody = "true".equalsIgnoreCase(option(config, "enableProsodyAssessment"));
    List<String> said = new ArrayList<>();
    for (Pocketsphinx.Word word : words) {
      said.add(word.text.toLowerCase(Locale.ROOT));
    }
    String written = reference == null ? ""
        : reference.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}']+", " ").trim();
    List<String> expected = written.isEmpty() ? said : Arrays.asList(written.split(" "));

    // word alignment by edit distance
    int n = expected.size();
    int m = said.size();
    int[][] cost = new int[n + 1][m + 1];
    for (int i = 0; i <= n; i++) {
      for (int j = 0; j <= m; j++) {
        cost[i][j] = i == 0 || j == 0 ? i + j : Math.min(
            cost[i - 1][j - 1] + (expected.get(i - 1).equals(said.get(j - 1)) ? 0 : 1),
            Math.min(cost[i - 1][j], cost[i][j - 1]) + 1);
      }
    }
    JSONArray list = new JSONArray();
    double accuracySum = 0;
    int scored = 0;
    int right = 0;
    for (int i = n, j = m; i > 0 || j > 0; ) {
      JSONObject entry = new JSONObject();
      double accuracy = 0;
      String type;
      if (i > 0 && j > 0 && cost[i][j] == cost[i - 1][j - 1] + (expected.get(i - 1).equals(said.get(j - 1)) ? 0 : 1)) {
        Pocketsphinx.Word word = words.get(j - 1);
        boolean same = expected.get(i - 1).equals(said.get(j - 1));
        accuracy = same ? 60 + 40 * word.confidence : 60 * similarity(expected.get(i - 1), said.get(j - 1));
        type = same ? "None" : "Mispronunciation";
        right += same ? 1 : 0;
        accuracySum += accuracy;
        scored++;
        timed(entry.put("Word", expected.get(i - 1)), word, base);
        i--;
        j--;
      } else if (i > 0 && cost[i][j] == cost[i - 1][j] + 1) {
        type = "Omission";
        entry.put("Word", expected.get(--i));
      } else {
        type = "Insertion";
        timed(entry.put("Word", said.get(--j)), words.get(j), base);
      }
      if (miscue || type.equals("None") || type.equals("Mispronunciation")) {
        entry.put("PronunciationAssessment", new JSONObject().put("AccuracyScore", round(accuracy)).put("ErrorType", type));
        list.put(entry);
      }
    }
    // the alignment was walked from the end
    best.put("Words", reverse(list));

    Pocketsphinx.Word first = words.get(0);
    Pocketsphinx.Word last = words.get(words.size() - 1);
    double span = last.offset + last.duration - first.offset;
    double filled = 0;
    for (Pocketsphinx.Word word : words) {
      filled += word.duration;
    }
    double accuracyScore = scored == 0 ? 0 : accuracySum / scored;
    double completeness = n == 0 ? 0 : 100.0 * right / n;
    double fluency = Math.min(100, 100 * filled / span);
    double rate = words.size() / (span / SpeechServer.TICKS_PER_SECOND);
    double prosodyScore = Math.max(0, Math.min(100, 100 - 25 * Math.abs(rate - 2.5)));
    JSONObject scores = new JSONObject().put("AccuracyScore", round(accuracyScore))
        .put("FluencyScore", round(fluency)).put("CompletenessScore", round(completeness));
    if (prosody) {
      scores.put("ProsodyScore", round(prosodyScore)).put("PronScore",
          round(0.4 * accuracyScore + 0.2 * (fluency + completeness + prosodyScore)));
    } else {
      scores.put("PronScore", round(0.5 * accuracyScore + 0.25 * (fluency + completeness)));
    }
    best.put("PronunciationAssessment", scores);
  }

  private static void timed(JSONObject entry, Pocketsphinx.Word word, long base) throws JSONException {
    entry.put("Offset", base + word.offset).put("Duration", word.duration).put("Confidence", word.confidence);
  }

  private static JSONArray reverse(JSONArray list) throws JSONException {
    JSONArray out = new JSONArray();
    for (int i = list.length() - 1; i >= 0; i--) {
      out.put(list.get(i));
    }
    return out;
  }

  /** 1 - letter edit distance / longer length. */
  static double similarity(String a, String b) {
    int[] row = new int[b.length() + 1];
    for (int j = 0; j <= b.length(); j++) {
      row[j] = j;
    }
    for (int i = 1; i <= a.length(); i++) {
      int diagonal = row[0];
      row[0] = i;
      for (int j = 1; j <= b.length(); j++) {
        int up = row[j];
        row[j] = Math.min(diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1), Math.min(up, row[j - 1]) + 1);
        diagonal = up;
      }
    }
    return 1 - (double) row[b.length()] / Math.max(a.length(), b.length());
  }

  /** A setting of the assessment JSON, whatever the case of its name. */
  private static String option(JSONObject config, String name) {
    for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
      String key = keys.next();
      if (key.equalsIgnoreCase(name)) {
        return config.optString(key);
      }
    }
    return null;
  }

  private static double round(double value) {
    return Math.round(value * 10) / 10.0;
  }
}
