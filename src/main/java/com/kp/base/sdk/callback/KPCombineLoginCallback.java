/*
 * Receives the login result; its user model is null after a cancelled login.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineUserResponse;

public interface KPCombineLoginCallback {
    void login(KPCombineUserResponse response);
}
