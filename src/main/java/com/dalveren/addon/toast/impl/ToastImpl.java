package com.dalveren.addon.toast.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.addon.toast.ToastHandler;
import com.dalveren.addon.toast.proto.ToastRequest;
import com.dalveren.design.toast.ToastBuilder;
import com.dalveren.leego.renderv3.R;

public class ToastImpl implements ToastHandler {

    @Override
    public void show(@NonNull Context context, @NonNull ToastRequest request) {
        // Stays null when the icon type is missing or is neither "success" nor "failure", so the
        // toast is built without an icon.
        Integer resId = null;
        if (request.getIconType() != null) {
            switch (request.getIconType()) {
                case "success":
                    // Drawable resource id of the success icon
                    resId = 2131232225;
                    break;
                case "failure":
                    resId = R.drawable.ic_notice_error;
                    break;
            }
        }

        ToastBuilder builder = new ToastBuilder(request.getMessage(), resId);
        // A zero or negative delay shows the toast at once on the calling thread; only a positive
        // delay is posted to the UI thread.
        if (request.getDelay() <= 0) {
            builder.show();
        } else {
            UiThreadUtil.runOnUiThread(builder::show, request.getDelay());
        }
    }
}
