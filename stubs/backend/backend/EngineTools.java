// Part of the translation backend stand-in: the work behind its engine endpoints, handed to Debian's
// apertium (eng-spa, spa-eng), espeak-ng and pocketsphinx (with sox to resample), and plain tables
// for transliteration to Latin letters and language detection.
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class EngineTools {
  private static final Map<String, String> APERTIUM = Map.of("en-es", "eng-spa", "es-en", "spa-eng");
  private static final Map<Character, String> LATIN = new HashMap<>();
  private static final String KANA = "あいうえおかきくけこがぎぐげごさしすせそざじずぜぞたちつてとだぢづでどなにぬねの"
      + "はひふへほばびぶべぼぱぴぷぺぽまみむめもやゆよらりるれろわをんぁぃぅぇぉ";
  private static final String[] ROMAJI = ("a i u e o ka ki ku ke ko ga gi gu ge go sa shi su se so za ji zu ze zo "
      + "ta chi tsu te to da ji zu de do na ni nu ne no ha hi fu he ho ba bi bu be bo pa pi pu pe po "
      + "ma mi mu me mo ya yu yo ra ri ru re ro wa o n a i u e o").split(" ");
  private static final Map<String, Set<String>> WORDS = Map.of(
      "en", Set.of("the", "is", "are", "and", "of", "to", "you", "i", "it", "in", "what", "how", "hello", "this", "that",
          "my", "good", "a", "with", "for", "not", "have", "be", "we", "like", "your", "do", "can", "was", "today"),
      "es", Set.of("el", "la", "los", "las", "es", "y", "de", "que", "en", "un", "una", "por", "hola", "cómo", "está",
          "mi", "buenos", "me", "te", "se", "gusta", "muy", "con", "para", "yo", "tu", "su", "no", "lo", "del", "al",
          "gracias", "estoy", "tengo", "hoy", "pero"),
      "fr", Set.of("le", "les", "est", "et", "des", "je", "vous", "une", "bonjour", "comment", "ça", "merci", "mon",
          "il", "elle", "nous", "avec", "pour", "pas", "sur", "aujourd'hui", "très"),
      "de", Set.of("der", "die", "das", "ist", "und", "ich", "nicht", "ein", "eine", "hallo", "wie", "danke", "mein",
          "du", "sie", "wir", "mit", "für", "auf", "heute", "sehr", "bin"));

  static {
    String table = "а=a б=b в=v г=g д=d е=e ё=yo ж=zh з=z и=i й=y к=k л=l м=m н=n о=o п=p р=r с=s т=t у=u ф=f х=kh "
        + "ц=ts ч=ch ш=sh щ=shch ъ= ы=y ь= э=e ю=yu я=ya і=i ї=yi є=ye "
        + "α=a β=v γ=g δ=d ε=e ζ=z η=i θ=th ι=i κ=k λ=l μ=m ν=n ξ=x ο=o π=p ρ=r σ=s ς=s τ=t υ=y φ=f χ=ch ψ=ps ω=o "
        + "ά=a έ=e ή=i ί=i ό=o ύ=y ώ=o ϊ=i ϋ=y ΐ=i ΰ=y "
        + "ا=a آ=a أ=a إ=i ب=b پ=p ت=t ث=s ج=j چ=ch ح=h خ=kh د=d ذ=z ر=r ز=z ژ=zh س=s ش=sh ص=s ض=z ط=t ظ=z "
        + "ع=' غ=gh ف=f ق=q ك=k ک=k گ=g ل=l م=m ن=n ه=h ة=h و=v ي=y ی=y ى=a ء=' ؤ=' ئ=' ،=, ؟=? ؛=;";
    for (String pair : table.split(" ")) {
      LATIN.put(pair.charAt(0), pair.substring(2));
    }
  }

  private EngineTools() {}

  /** A language code by script, then by common words for Latin text; "auto" when unsure. */
  static String detect(String text) {
    Set<Character.UnicodeScript> present = EnumSet.noneOf(Character.UnicodeScript.class);
    text.codePoints().forEach(c -> present.add(Character.UnicodeScript.of(c)));
    if (present.contains(Character.UnicodeScript.HIRAGANA) || present.contains(Character.UnicodeScript.KATAKANA)) {
      return "ja";
    }
    if ("پچژگکی".chars().anyMatch(c -> text.indexOf(c) >= 0)) {
      return "fa";
    }
    String[][] scripts = {{"HANGUL", "ko"}, {"ARABIC", "ar"}, {"CYRILLIC", "ru"}, {"GREEK", "el"}, {"HEBREW", "he"},
        {"DEVANAGARI", "hi"}, {"THAI", "th"}, {"HAN", "zh"}};
    for (String[] script : scripts) {
      if (present.contains(Character.UnicodeScript.valueOf(script[0]))) {
        return script[1];
      }
    }
    if (text.matches("(?s).*[ñ¿¡].*")) {
      return "es";
    }
    String best = "auto";
    int bestScore = 0;
    for (String language : List.of("en", "es", "fr", "de")) {
      int score = 0;
      for (String word : text.toLowerCase().split("[^\\p{L}']+")) {
        score += WORDS.get(language).contains(word) ? 1 : 0;
      }
      if (score > bestScore) {
        best = language;
        bestScore = score;
      }
    }
    return best;
  }

  static String code(String language) {
    return language.toLowerCase().split("[-_]")[0];
  }

  static Map<String, Object> translate(String text, String from, String to) throws IOException {
    String source = from.equals("auto") ? detect(text) : code(from);
    String target = code(to);
    if (source.equals("auto")) {
      return BackendServer.failure(4, "cannot detect the language of: " + text);
    }
    String result = text;
    if (!source.equals(target)) {
      String mode = APERTIUM.get(source + "-" + target);
      if (mode == null) {
        return BackendServer.failure(2, "no translation from " + source + " to " + target);
      }
      result = new String(run(List.of("apertium", "-u", mode), text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8).trim();
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("result", result);
    data.put("src_lang", source);
    data.put("dst_lang", target);
    data.put("translit", latinOrEmpty(result));
    data.put("src_translit", latinOrEmpty(text));
    data.put("support_translit", !latinOrEmpty(text).isEmpty());
    return BackendServer.success(data);
  }

  static Map<String, Object> transliterate(String text, String language) {
    return BackendServer.success(Map.of("result", latin(text), "src_lang", language.isEmpty() ? detect(text) : code(language)));
  }

  private static String latinOrEmpty(String text) {
    String latin = latin(text);
    return latin.equals(text) ? "" : latin;
  }

  /** Cyrillic, Greek, Arabic, Persian and kana letters in Latin letters; the rest stays. */
  static String latin(String text) {
    StringBuilder out = new StringBuilder();
    boolean doubleNext = false;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      char kana = c >= 'ァ' && c <= 'ヶ' ? (char) (c - 0x60) : c;
      int index = KANA.indexOf(kana);
      String mapped = LATIN.get(Character.toLowerCase(c));
      if (c == 'っ' || c == 'ッ') {
        doubleNext = true;
        continue;
      } else if (c == 'ー' && out.length() > 0) {
        out.append(out.charAt(out.length() - 1));
      } else if ("ゃゅょ".indexOf(kana) >= 0 && out.length() > 0 && out.charAt(out.length() - 1) == 'i') {
        out.setLength(out.length() - 1);
        boolean soft = out.toString().matches("(?s).*(sh|ch|j)$");
        out.append(soft ? "" : "y").append("auo".charAt("ゃゅょ".indexOf(kana)));
      } else if (index >= 0) {
        out.append(doubleNext ? ROMAJI[index].charAt(0) == 'c' ? "t" : ROMAJI[index].substring(0, 1) : "").append(ROMAJI[index]);
      } else if ("ویي".indexOf(c) >= 0 && i > 0 && Character.isLetter(text.charAt(i - 1))) {
        out.append(c == 'و' ? "u" : "i"); // after a letter, these letters write a long vowel
      } else if (mapped != null) {
        out.append(Character.isUpperCase(c) && !mapped.isEmpty() ? Character.toUpperCase(mapped.charAt(0)) + mapped.substring(1) : mapped);
      } else {
        out.append(c);
      }
      doubleNext = false;
    }
    return out.toString();
  }

  /** A WAV of espeak-ng speaking the text; rate is a signed percent offset such as "50.0%". */
  static byte[] speak(String text, String language, String voice, String rate) throws IOException {
    String espeakVoice = !voice.isEmpty() ? voice : code(language).equals("en") ? "en-us+klatt" : code(language);
    double offset = rate.endsWith("%") ? Double.parseDouble(rate.substring(0, rate.length() - 1)) : 0;
    Path wav = Files.createTempFile("tts", ".wav");
    try {
      run(List.of("espeak-ng", "-v", espeakVoice, "-s", String.valueOf(Math.round(150 * (1 + offset / 100))), "-w", wav.toString(), "--stdin"),
          text.getBytes(StandardCharsets.UTF_8));
      return Files.readAllBytes(wav);
    } finally {
      Files.deleteIfExists(wav);
    }
  }

  /** The words pocketsphinx hears in a WAV of any rate and channel count (resampled by sox). */
  static Map<String, Object> recognise(byte[] wav, String language) throws IOException {
    if (!code(language).equals("en")) {
      return BackendServer.failure(3, "no recognition model for " + language);
    }
    Path in = Files.createTempFile("stt", ".wav");
    Path pcm = Files.createTempFile("stt16k", ".wav");
    try {
      Files.write(in, wav);
      run(List.of("sox", "-D", in.toString(), "-r", "16000", "-c", "1", "-b", "16", pcm.toString()), new byte[0]);
      String words = new String(run(List.of("pocketsphinx_continuous", "-infile", pcm.toString(), "-logfn", "/dev/null"), new byte[0]),
          StandardCharsets.UTF_8);
      return BackendServer.success(Map.of("result", words.trim().replaceAll("\\s+", " "), "src_lang", "en"));
    } finally {
      Files.deleteIfExists(in);
      Files.deleteIfExists(pcm);
    }
  }

  private static byte[] run(List<String> command, byte[] input) throws IOException {
    Process process = new ProcessBuilder(command).start();
    try (OutputStream stdin = process.getOutputStream()) {
      stdin.write(input);
    }
    byte[] out = process.getInputStream().readAllBytes();
    String err = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
    try {
      if (process.waitFor() != 0) {
        throw new IOException(command.get(0) + " failed: " + err.trim());
      }
    } catch (InterruptedException e) {
      throw new IOException(e);
    }
    return out;
  }
}
