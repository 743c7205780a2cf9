/*
 * Pay verification data that echoes the game's order, extra data and product.
 */
package com.kp.base.sdk.model;

public class KPCombinePayVerifyModel extends KPCombineBaseModel {
    public String orderExtra;
    public String gameOrderId;
    public String productId;
    public boolean isProduction;
}
