/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.kp.base.sdk.log;

import android.util.Log;

public class KPCombineLog {
    public static final String TAG = "KPCombine";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
