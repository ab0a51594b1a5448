package com.dalveren.app.biz.user.ui.auth2.login.relogin;

import android.view.View;

import com.dalveren.app.biz.user.ui.auth2.tracking.login.LoginTrackingSession;
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker;
import com.google.gson.JsonObject;

public final class OtherMethodsClickListener implements View.OnClickListener {
    public final ReloginView screen;

    public OtherMethodsClickListener(ReloginView screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        ReloginView screen = this.screen;
        LoginTrackingSession trackingSession = screen.getTrackingSession();
        BiTracker tracker = trackingSession.biTracker;
        String sessionId = trackingSession.getSessionId();
        // Logs the click with this session's login method and session id before the other login
        // methods are shown.
        JsonObject data = new JsonObject();
        data.addProperty("session_id", sessionId);
        tracker.trackClick("login_with_other_methods", null, trackingSession.getLoginMethod(), data);
        screen.showOtherMethods(false);
    }
}
