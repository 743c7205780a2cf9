/*
 * Generic callback with a status and message, used by roleInfo, showExitDialog and logoutCallback.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineResponse;

public interface KPCombineBaseCallback {
    void result(KPCombineResponse response);
}
