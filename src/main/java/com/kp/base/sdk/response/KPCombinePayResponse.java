/*
 * Pay result for the game: its order, extra data, product and production flag.
 */
package com.kp.base.sdk.response;

public class KPCombinePayResponse extends KPCombineResponse {
    public String orderExtra;
    public String gameOrderId;
    public String productId;
    public boolean isProduction;
}
