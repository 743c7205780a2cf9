/*
 * Receives the privacy dialog's answer: status 1 agreed, 0 refused.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombinePrivacyResponse;

public interface KPCombinePrivacyCallback {
    void privacyCallback(KPCombinePrivacyResponse response);
}
