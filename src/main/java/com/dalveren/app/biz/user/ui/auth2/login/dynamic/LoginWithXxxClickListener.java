package com.dalveren.app.biz.user.ui.auth2.login.dynamic;

import android.view.View;

import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker;

/**
 * Handles the button that logs in with the fragment's current method by selecting that method's
 * option.
 */
public final class LoginWithXxxClickListener implements View.OnClickListener {
    public final DynamicLoginFragment fragment;

    public LoginWithXxxClickListener(DynamicLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DynamicLoginFragment dynamicLoginFragment = this.fragment;
        TrackingSession trackingSession = dynamicLoginFragment.getTrackingSession();
        BiTracker tracker = trackingSession.tracker;
        String pageType = trackingSession.getPageType();
        // The click is tracked before the selection, so it is recorded even when no option
        // matches.
        tracker.trackClick("login_with_xxx", trackingSession.getPageSection(), pageType, null);
        OtpChannelOption option = dynamicLoginFragment.getOtpOption(dynamicLoginFragment.currentLoginMethod);
        // No option exists for the current method, so the click only tracks.
        if (option != null) {
            option.select();
        }
    }
}
