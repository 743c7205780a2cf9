/*
 * Delayed callback that repeats pay verification for the listener's order, with the attempt count
 * raised by one.
 */
package com.kp.combine.xiaomi;

import com.kp.base.sdk.callback.KPDelayCallback;

public class PayVerifyRetryCallback implements KPDelayCallback {

    public final PayVerifyListener listener;

    public PayVerifyRetryCallback(PayVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void result() {
        listener.adapter.requestPayVerify(listener.orderId,listener.verifyInfo,listener.retryCount + 1);
    }
}
