package com.dalveren.app.biz.noti.impl.ui.config;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it holds when the view is tapped.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        com.google.gson.c0<com.google.gson.p> jsonElementAdapter = NotiFzConfigActivity.JSON_ELEMENT_ADAPTER;
        this.dialog.dismiss();
    }
}
