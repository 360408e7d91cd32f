// Stand-in for the heytap push SDK's message base (com.heytap.msp.push, in no registry).
package com.heytap.msp.push.mode;

public abstract class BaseMode {
  /** The message type of the heytap transport (4103 for a data message). */
  public abstract int getType();
}
