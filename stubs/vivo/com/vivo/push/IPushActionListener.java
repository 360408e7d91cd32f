// Stand-in for vivo push's switch listener (com.vivo.push, in no registry).
package com.vivo.push;

public interface IPushActionListener {
  void onStateChanged(int state);
}
