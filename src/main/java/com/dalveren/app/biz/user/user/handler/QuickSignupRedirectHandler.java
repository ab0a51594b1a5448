package com.dalveren.app.biz.user.user.handler;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.addon.authentication.proto.model.RedirectTarget;
import com.dalveren.addon.authentication.proto.scenario.GuestScenario;
import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.app.biz.user.ui.auth2.guest.model.GuestModel;
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.options.PushOption;

import org.jetbrains.annotations.NotNull;

/**
 * Navigates to the redirect target of the pending guest model. The static pendingModel is shared
 * by every caller.
 */
public final class QuickSignupRedirectHandler {
    @NotNull
    public static final QuickSignupRedirectHandler instance = new QuickSignupRedirectHandler();
    public static GuestModel pendingModel;

    public final void navigateFulfilled(int pushType, @NotNull Activity activity) {
        GuestModel model = pendingModel;
        // With no pending model or no scenario, nothing is pushed and nothing is logged.
        if (model != null) {
            GuestScenario scenario = model.scenario;
            if (scenario != null) {
                RedirectTarget target = scenario.getTarget();
                // getTarget() is dereferenced without a null check, so a scenario that has no
                // target throws here.
                BindPhoneTracker.instance.guestFulfill().info("navigateFulfilledAppRl " + target.getAppRl());
                String appRl = target.getAppRl();
                JsonObject data = target.getData();
                Navigator navigator = UserServiceLocator.get().getNavigator();
                NavigationPath path = NavigationPath.of(appRl);
                PushOption option = PushOption.of(pushType);
                navigator.push(activity, path, data, option);
            }
        }
    }
}
