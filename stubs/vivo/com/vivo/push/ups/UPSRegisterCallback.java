// Stand-in for vivo push's registration callback (com.vivo.push.ups, in no registry).
package com.vivo.push.ups;

public interface UPSRegisterCallback {
  void onResult(TokenResult result);
}
