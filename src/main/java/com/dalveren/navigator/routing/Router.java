/*
 * Abstract screen route: each subclass names its activity class and builds the intent from the
 * activity, the request, its params and whether the call is internal.
 */
package com.dalveren.navigator.routing;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

/** A route that opens a screen: the intent it builds for a request is started by the navigator. */
public abstract class Router extends AppRoute {

    public abstract Class<?> getActivityClass();

    public abstract Intent createIntent(Activity activity, RoutingRequest routingRequest, JsonObject params, boolean internal);
}
