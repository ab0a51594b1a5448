package com.dalveren.addon.commonerrorhandler.impl;

import android.content.DialogInterface;

import com.google.gson.JsonObject;

import kotlin.collections.CollectionsKt;

public final class ImpressionListener implements DialogInterface.OnShowListener {
    public final LaunchLogger helper;

    public ImpressionListener(LaunchLogger helper) {
        this.helper = helper;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The event id is the current time in milliseconds as a string. Two impressions within the
        // same millisecond share an id, e.g. "1700000000000".
        helper.eventTracker.logEventList(
                String.valueOf(System.currentTimeMillis()),
                "app_performance",
                "js_crash_dialog_impression",
                CollectionsKt.listOf(
                        new JsonObject()
                )
        );
    }
}
