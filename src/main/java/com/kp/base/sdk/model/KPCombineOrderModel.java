/*
 * Server order reply: the shared reply fields plus the order ID.
 */
package com.kp.base.sdk.model;

public class KPCombineOrderModel extends KPCombineBaseModel {
    public String orderId;
}
