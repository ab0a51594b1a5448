package com.dalveren.app.biz.user.user.handler;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.dalveren.addon.authentication.proto.scenario.ScenarioTarget;
import com.dalveren.addon.authentication.proto.scenario.SignupScenario;
import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.app.biz.user.user.auth.redirect.model.RedirectModel;
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.options.PushOption;

import kotlin.text.StringsKt;

/**
 * Posted after the post-signup page has opened. It pushes the target route only when this model
 * records a newly created account.
 */
public final class LaunchContinuationTask implements Runnable {
    public final Activity activity;
    public final RedirectModel redirectModel;

    public LaunchContinuationTask(Activity activity, RedirectModel redirectModel) {
        this.activity = activity;
        this.redirectModel = redirectModel;
    }

    @Override
    public final void run() {
        if (this.redirectModel.isNewAccountCreated) {
            // The route comes from the session's current model, while the payload comes from this
            // task's own model. They can differ if the session changed during the delay.
            RedirectModel current = QuickSignupRedirectSession.current;
            JsonObject data = null;
            String appRl;
            if (current != null) {
                SignupScenario scenario = current.scenario;
                ScenarioTarget target;
                if (scenario != null) {
                    target = scenario.getTarget();
                } else {
                    target = null;
                }
                if (target != null) {
                    appRl = target.getAppRl();
                } else {
                    appRl = null;
                }
            } else {
                appRl = null;
            }

            Uri uri;
            if (appRl != null) {
                // The __anim__ query parameter of the route selects the push animation. For
                // example, "...?__anim__=2" gives animation 2, while "abc" or a missing parameter
                // gives 0.
                uri = Uri.parse(appRl);
            } else {
                uri = null;
            }

            String animParam;
            if (uri != null) {
                animParam = uri.getQueryParameter("__anim__");
            } else {
                animParam = null;
            }

            BindPhoneTracker.instance.quickSignup().info("launchQuickSignupContinuation, appRL=" + appRl + ",");
            Navigator navigator = UserServiceLocator.get().getNavigator();
            // appRl can still be null at this point. NavigationPath.of then receives null, because
            // only the posting runnable checks for it.
            NavigationPath path = NavigationPath.of(appRl);
            SignupScenario ownScenario = this.redirectModel.scenario;
            if (ownScenario != null) {
                data = ownScenario.getData();
            }

            PushOption.Builder builder = PushOption.builder();
            Integer animation;
            if (animParam != null) {
                animation = StringsKt.toIntOrNull(animParam);
            } else {
                animation = null;
            }

            // Unparseable or missing animation falls back to 0
            builder.animation = animation != null ? animation : 0;
            navigator.push(this.activity, path, data, builder.build());
        }
    }
}
