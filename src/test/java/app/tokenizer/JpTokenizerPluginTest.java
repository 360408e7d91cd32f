/*
 * Sends calls on the tokenizer method channel to the Flutter engine of a MainActivity built under
 * Robolectric, then compares the decoded replies. wordBoundary returns a list of pieces: word
 * pieces for Japanese and BreakIterator pieces for other text, with spaces and punctuation kept as
 * pieces. wordBoundariesWithSentences returns one map per sentence. start builds and sets up a new
 * MainActivity before each test and keeps its DartExecutor, which call passes to DartSide.call.
 * The cache test also reads AppUtils.primaryStore, which the first call fills before the second
 * call runs.
 */
package app.tokenizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.util.AppUtils;
import com.draretra.persianai.MainActivity;
import host.DartSide;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JpTokenizerPluginTest {
  private static final String CHANNEL = "com.draretra.dev/flutter_tokenizer";
  private final DartSide dart = new DartSide(null);
  private DartExecutor messenger;

  @Before
  public void start() {
    messenger = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
  }

  private DartSide.Reply call(String method, Object argument) {
    return dart.call(messenger, CHANNEL, method, argument, 60000);
  }

  @Test
  public void japaneseTextIsCutIntoWords() {
    // The Japanese sentence gives six pieces, and the closing full stop is a piece of its own.
    assertEquals(Arrays.asList("東京", "に", "行き", "たい", "です", "。"),
        call("wordBoundary", "東京に行きたいです。").value);
    // In mixed text the other words stay as BreakIterator cut them.
    assertEquals(Arrays.asList("I", " ", "love", " ", "寿司", " ", "and", " ", "ラーメン", "!"),
        call("wordBoundary", "I love 寿司 and ラーメン!").value);
  }

  @Test
  public void otherTextIsCutAtBreakIteratorWords() {
    // Punctuation and the space after it stay one piece, as in ", " and "! ", so joining the
    // pieces gives back the input.
    assertEquals(Arrays.asList("Hi", ", ", "Bob", "! ", "How", " ", "are", " ", "you", "?"),
        call("wordBoundary", "Hi, Bob! How are you?").value);
    // Text made only of punctuation stays one piece, and empty text gives an empty list rather
    // than null.
    assertEquals(Collections.singletonList("?!"), call("wordBoundary", "?!").value);
    assertEquals(Collections.emptyList(), call("wordBoundary", "").value);
  }

  @Test
  public void eachSentenceMapsToItsPieces() {
    // The reply lists one single-entry map per sentence, in text order, from the sentence to its
    // pieces, and each sentence is cut by its own script.
    List<?> sentences = (List<?>) call("wordBoundariesWithSentences", "猫が好き。Dogs run.").value;
    assertEquals(Arrays.asList(
        Collections.singletonMap("猫が好き。", Arrays.asList("猫", "が", "好き", "。")),
        Collections.singletonMap("Dogs run.", Arrays.asList("Dogs", " ", "run", "."))), sentences);
  }

  @Test
  public void theSameTextTwiceComesFromTheCache() {
    String text = "雨が降っています";
    Object first = call("wordBoundary", text).value;
    // The store is keyed by the raw input text and is filled by the first call.
    assertNotNull(AppUtils.primaryStore.get(text));
    assertEquals(first, call("wordBoundary", text).value);
  }

  @Test
  public void aNonStringArgumentGivesNullAndAnUnknownMethodIsNotImplemented() {
    // A number argument gets an ordinary reply with a null value, and so does a map sent to an
    // unknown method. A string sent to an unknown method gets notImplemented, so a non-string
    // argument is answered before the method name is checked.
    DartSide.Reply number = call("wordBoundary", 42);
    assertEquals("reply", number.kind);
    assertNull(number.value);
    DartSide.Reply map = call("noSuchMethod", Map.of("text", "a"));
    assertEquals("reply", map.kind);
    assertNull(map.value);
    assertEquals("notImplemented", call("noSuchMethod", "text").kind);
  }
}
