package com.dalveren.app.application;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.options.PushOption;
import com.dalveren.navigator.routing.NavigatorRouting;
import com.dalveren.navigator.routing.Router;
import com.dalveren.navigator.routing.RoutingRequest;
import com.google.gson.JsonObject;

/**
 * Opens a path a plugin's route takes (the routers the plugin loader gave the navigator) with that
 * route's intent; pushes any other route by handing it to the home screen as "home?apprl=<path>", the redirect the home
 * screen dispatches (the form the home intent launcher builds).
 */
public final class HomeRedirectNavigator implements Navigator {
    @Override
    public void push(Activity activity, NavigationPath path, JsonObject data, PushOption option) {
        Router router = NavigatorRouting.getInstance().findRouter(path.getPath());
        if (router != null) {
            activity.startActivity(router.createIntent(activity, new RoutingRequest(path.getPath()), data, true));
            return;
        }
        HomeActivity.intent(activity)
                .redirectUrl("home?apprl=" + Uri.encode(path.getPath()))
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .start();
    }
}
