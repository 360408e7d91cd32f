package app.util;

import android.util.LruCache;

/** Shared helpers of the app: the word-boundary caches and the plain-text test of the tokenizer,
 * the push transport's encoding of message extras, and the Google ID bundle. */
public final class AppUtils {
  /** Word boundaries by text (the tokenizer's first cache), created on first use. */
  public static LruCache<Object, Object> primaryStore;
  /** Surfaces that came from the tokenizer's user dictionary, created on first use. */
  public static LruCache<Object, Object> secondaryStore;

  private AppUtils() {}

  /** GoogleIdOptionSimple's request bundle: a Google ID request with a login hint. */
  public static android.os.Bundle buildGoogleIdBundle(String serverClientId, String nonce, String loginHint) {
    android.os.Bundle bundle = GoogleIdBundles.baseBundle(serverClientId, nonce);
    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_LOGIN_HINT", loginHint);
    return bundle;
  }

  /**
   * An extra of an OPPO push intent as the push transport carries it: the text's UTF-8 bytes in
   * Base64 (null stays null). Text that is no Base64 throws IllegalArgumentException.
   */
  public static String decrypt(String extra) {
    return extra == null ? null : new String(java.util.Base64.getDecoder().decode(extra), java.nio.charset.StandardCharsets.UTF_8);
  }

  /** True for a word piece (it holds a letter or a digit), false for spaces and punctuation. */
  public static boolean isPlainText(String text) {
    return text.codePoints().anyMatch(Character::isLetterOrDigit);
  }
}
