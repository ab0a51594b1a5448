package com.dalveren.app.application;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.options.PushOption;
import com.google.gson.JsonObject;

/**
 * Pushes a route by handing it to the home screen as "home?apprl=<path>", the redirect the home
 * screen dispatches (the form the home intent launcher builds).
 */
public final class HomeRedirectNavigator implements Navigator {
    @Override
    public void push(Activity activity, NavigationPath path, JsonObject data, PushOption option) {
        HomeActivity.intent(activity)
                .redirectUrl("home?apprl=" + Uri.encode(path.getPath()))
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .start();
    }
}
