/*
 * KPUIUtil.delay runs this on the main thread once the delay passes.
 */
package com.kp.base.sdk.callback;

public interface KPDelayCallback {
    void result();
}
