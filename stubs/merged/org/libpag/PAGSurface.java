// Stand-in for libpag's PAGSurface: the frames drawn on it and its cached layers.
package org.libpag;

import java.util.ArrayList;
import java.util.List;

public class PAGSurface {
  public final List<Object> cache = new ArrayList<>();
  public int frames;

  public void freeCache() {
    cache.clear();
  }

  public void clearAll() {
    frames = 0;
  }
}
