/*
 * The loading indicator shown on the game's Activity while a platform server request runs; call
 * it on the main thread.
 */
package com.kp.combine.sdk.ui.widget;

import android.app.ProgressDialog;

import com.kp.combine.sdk.KPCombineSDK;

public class KPLoading {
    private static final KPLoading instance = new KPLoading();
    private ProgressDialog dialog;

    public static KPLoading getInstance() {
        return instance;
    }

    public void show() {
        hide();
        dialog = ProgressDialog.show(KPCombineSDK.getActivity(), null, "加载中...");
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
