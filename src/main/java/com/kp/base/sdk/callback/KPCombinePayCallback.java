/*
 * Receives the pay result, echoing the game's order, extra and product.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombinePayResponse;

public interface KPCombinePayCallback {
    void result(KPCombinePayResponse response);
}
