/*
 * Turns a request into an ACTION_DIAL intent, so nothing is dialed without the user, and reports
 * through the boolean whether the dialer opened.
 */
package com.dalveren.addons.call.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.addons.call.CallHandler;
import com.dalveren.addons.call.proto.CallRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Opens the dialer with the number filled in; the user places the call.
 */
public final class CallHandlerImpl implements CallHandler {
    @Override
    public boolean makeCall(@NotNull Activity activity, @NotNull CallRequest request) {
        // TextUtils.isEmpty is true for a null number as well as an empty one, so such a request
        // fails before any intent is built.
        if (TextUtils.isEmpty(request.getPhoneNumber())) {
            return false;
        }
        try {
            // The number 12345 becomes the URI tel:12345; if no app takes the intent,
            // ActivityNotFoundException turns into false.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + request.getPhoneNumber())));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
