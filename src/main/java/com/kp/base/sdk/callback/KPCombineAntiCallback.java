/*
 * Receives the anti response; the adapter tests hear it only after a login succeeds.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineAntiResponse;

public interface KPCombineAntiCallback {
    void antiCallback(KPCombineAntiResponse response);
}
