// Stand-in for vivo push's switch callback (com.vivo.push.ups, in no registry).
package com.vivo.push.ups;

public interface UPSTurnCallback {
  void onResult(CodeResult result);
}
