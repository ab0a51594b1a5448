/*
 * A Dialog that adds only a stored ButtonCallback. The field is protected and stays null until
 * setButtonCallback assigns it without checks, so subclasses that report presses read it directly
 * and must allow for null.
 */
package com.dalveren.materialdialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog whose button presses are reported to a {@link ButtonCallback}.
 */
public class MaterialDialog extends Dialog {
    protected ButtonCallback callback;

    public MaterialDialog(Context context) {
        super(context);
    }

    public void setButtonCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the button presses of a MaterialDialog; every method does nothing unless
     * overridden.
     */
    public abstract static class ButtonCallback {
        public void onAny(MaterialDialog dialog) {
        }

        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }
}
