package com.kp.combine.sdk.http.util;

/** Answers one platform server request on the main thread. */
public interface KPCombineHttpListener {
    void onError(Exception e);

    /** result is the reply parsed into the class the request named. */
    void onFinish(Object result);
}
