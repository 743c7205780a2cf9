/*
 * Shows a short toast; the login test reads its text after a success.
 */
package com.kp.combine.sdk.ui.widget;

import android.content.Context;
import android.widget.Toast;

public class KPCombineToast {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
