package com.kp.combine.sdk.callback;

/** Told when the user presses the dialog's button. */
public class KPDialogListener {
    public void ok() {
    }
}
