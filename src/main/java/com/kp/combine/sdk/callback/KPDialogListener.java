package com.kp.combine.sdk.callback;

/** Told when the user presses a dialog's button; the dialog has already closed. */
public class KPDialogListener {
    public void ok() {
    }
}
