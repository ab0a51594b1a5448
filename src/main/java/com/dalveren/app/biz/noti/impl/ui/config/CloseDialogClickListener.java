package com.dalveren.app.biz.noti.impl.ui.config;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it holds when the view is tapped.
 */
public final class CloseDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        com.google.gson.c0<com.google.gson.p> jsonElementAdapter = NotiFzConfigActivity.JSON_ELEMENT_ADAPTER;
        this.dialog.dismiss();
    }

    public CloseDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
