/*
 * The fields that every platform server reply carries.
 */
package com.kp.base.sdk.model;

public class KPCombineBaseModel {
    public boolean success;
    public int status;
    public String msg;
    public int errorCode;
    public String errorMessage;
}
