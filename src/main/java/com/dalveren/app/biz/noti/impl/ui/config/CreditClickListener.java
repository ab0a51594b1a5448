package com.dalveren.app.biz.noti.impl.ui.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Opens the credit link in an external viewer when the view is tapped.
 */
public final class CreditClickListener implements View.OnClickListener {
    public final NotiFzConfigActivity activity;

    public CreditClickListener(NotiFzConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        com.google.gson.c0<com.google.gson.p> jsonElementAdapter = NotiFzConfigActivity.JSON_ELEMENT_ADAPTER;
        // Any failure to start the activity, such as no app able to handle the link, is caught so
        // the tap does nothing instead of crashing.
        try {
            Result.Companion companion = Result.Companion;
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://design.example")));
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(th);
        }
    }
}
