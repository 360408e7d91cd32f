// Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library loads only on a device: the one
// member the app calls. initialize gives the root folder MMKV keeps its files in.
package com.tencent.mmkv;

import android.content.Context;
import java.io.File;

public class MMKV {
  public static String initialize(Context context) {
    File root = new File(context.getFilesDir(), "mmkv");
    root.mkdirs();
    return root.getAbsolutePath();
  }
}
