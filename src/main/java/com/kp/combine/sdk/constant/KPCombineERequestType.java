package com.kp.combine.sdk.constant;

/** The platform server's requests; each is posted to the server address under its name. */
public enum KPCombineERequestType {
    Login, GetOrder, PayVerify, PayFail
}
