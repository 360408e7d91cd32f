// Stand-in for libpag's PAGFile: a PAG file's bytes; b is the R8 name of the asynchronous load, which
// hands the file (or null when it can't be read) to its listener.
package org.libpag;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PAGFile extends PAGComposition {
  public final byte[] bytes;

  PAGFile(byte[] bytes) {
    this.bytes = bytes;
  }

  public static PAGFile Load(String path) {
    try {
      return new PAGFile(Files.readAllBytes(Paths.get(path)));
    } catch (IOException | RuntimeException e) {
      return null;
    }
  }

  public static void b(String path, LoadListener listener) {
    PAGFile file = path == null ? null : Load(path);
    if (listener != null) {
      listener.onLoad(file);
    }
  }

  public interface LoadListener {
    void onLoad(PAGFile file);
  }
}
