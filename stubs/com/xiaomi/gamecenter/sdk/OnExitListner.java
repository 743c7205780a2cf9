/* Stand-in for the Xiaomi game center SDK (see MiCommplatform): the exit prompt's answer. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
