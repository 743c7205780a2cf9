package com.kp.combine.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.kp.base.sdk.callback.KPDelayCallback;

public class KPUIUtil {
    /** Calls the callback on the main thread after ms milliseconds. */
    public static void delay(long ms, final KPDelayCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.result();
            }
        }, ms);
    }
}
