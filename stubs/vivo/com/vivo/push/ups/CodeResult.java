// Stand-in for vivo push's switch result (com.vivo.push.ups, in no registry).
package com.vivo.push.ups;

public class CodeResult {
  private final int returnCode;

  public CodeResult(int returnCode) {
    this.returnCode = returnCode;
  }

  public int getReturnCode() {
    return returnCode;
  }
}
