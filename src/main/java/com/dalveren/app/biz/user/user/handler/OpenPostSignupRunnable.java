package com.dalveren.app.biz.user.user.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalveren.addon.authentication.proto.scenario.ScenarioTarget;
import com.dalveren.addon.authentication.proto.scenario.SignupScenario;
import com.dalveren.app.biz.user.user.auth.redirect.model.RedirectModel;
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker;

/**
 * Runs when the post-signup page opens. It marks the session as opened and may schedule the
 * continuation.
 */
public final class OpenPostSignupRunnable implements Runnable {
    public final View view;
    public final Activity activity;

    public OpenPostSignupRunnable(Activity activity, View view) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        RedirectModel current = QuickSignupRedirectSession.current;
        if (current != null) {
            current.isOpened = true;
        }

        if (current != null) {
            SignupScenario scenario = current.scenario;
            ScenarioTarget target;
            if (scenario != null) {
                target = scenario.getTarget();
            } else {
                target = null;
            }
            String appRl;
            if (target != null) {
                appRl = target.getAppRl();
            } else {
                appRl = null;
            }

            BindPhoneTracker.instance.quickSignup().info("openPostSignupAppRL, appRL=" + appRl + ", isNeedHandle=" + current.isNeedHandle + ", isNewAccountCreated=" + current.isNewAccountCreated);
            // The push is delayed by 1000 ms on the main looper and only happens when handling is
            // requested and a route exists. Whether an account was actually created is checked
            // later, inside the task.
            if (current.isNeedHandle && appRl != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new LaunchContinuationTask(this.activity, current), 1000L);
            }

            // The session is read again and the flag is cleared whether or not anything was
            // scheduled, so each redirect is handled at most once.
            RedirectModel latest = QuickSignupRedirectSession.current;
            if (latest != null) {
                latest.isNeedHandle = false;
            }
        }
    }
}
