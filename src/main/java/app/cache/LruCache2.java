package app.cache;

import android.util.LruCache;

/** A cache of at most maxSize entries of any kind; the least recently used entry goes first. */
public class LruCache2 extends LruCache<Object, Object> {
  public LruCache2(int maxSize) {
    super(maxSize);
  }
}
