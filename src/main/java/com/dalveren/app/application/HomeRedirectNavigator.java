/*
 * Pushes a page by trying several ways to open it, in order. An activity class is started
 * directly. Otherwise push runs the drawer interceptor, merges the link's query into a copy of the
 * data, and tries the React router, then openServed, and last the home screen redirect. findRoute
 * picks the highest-priority matching route for openServed, which other code can also call
 * directly.
 */
package com.dalveren.app.application;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.infra.utils.apprl.routes.base.BaseRoute;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.options.PushOption;
import com.dalveren.navigator.routing.AppRL;
import com.dalveren.navigator.routing.AppRouter;
import com.dalveren.navigator.routing.NavigatorRouting;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.Router;
import com.dalveren.navigator.routing.RoutingRequest;
import com.dalveren.navigator.routing.path.RoutePath;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Opens a page: an activity class is started with the data's values as extras; for a path, the
 * link's query is merged into the data (whose own values win, as the drawer interceptor's do); a
 * React page ("rn/<module>", "/rn/<module>", or a module name "@<scope>/..." handed on as a path) opens
 * through the React router with that data as its props; a path that a route
 * of the navigator's routers serves is handed to that route, or opened with the intent of the screen
 * route (a plugin's) that takes it; any other route is handed to the home screen as
 * "home?apprl=<path>", the redirect the home screen dispatches (the form the home intent launcher builds).
 */
public final class HomeRedirectNavigator implements Navigator {
    @Override
    public void push(Activity activity, NavigationPath path, JsonObject data, PushOption option) {
        if (path.getActivityClass() != null) {
            Intent intent = new Intent(activity, path.getActivityClass());
            if (data != null) {
                for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                    JsonElement value = entry.getValue();
                    // Booleans stay booleans as extras. Other primitives go in as their string
                    // form, so 5 becomes "5". Objects, arrays and JSON null go in as their JSON
                    // text, so a null value arrives as the string "null".
                    if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                        intent.putExtra(entry.getKey(), value.getAsBoolean());
                    } else {
                        intent.putExtra(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
            activity.startActivity(intent);
            return;
        }
        // The navigator's interceptors (the drawer pages') may stop the push or rewrite its props. A
        // React page ("rn/<module>") has its data prefetched while it opens; one pushed as a drawer
        // opens in the drawer screen.
        JsonObject props = data != null ? data : new JsonObject();
        com.dalveren.navigator.interceptor.NavigationInterceptor.Chain chain =
                new com.dalveren.navigator.interceptor.NavigationInterceptor.Chain(activity, path, props,
                        option != null ? option : PushOption.of(0));
        for (com.dalveren.navigator.interceptor.NavigationInterceptor interceptor
                : new com.dalveren.navigator.interceptor.NavigationInterceptor[] {
                        new com.dalveren.app.commonbiz.drawer.impl.DrawerNavInterceptor()}) {
            // An interceptor that refuses ends the push here, before any later interceptor runs
            // and before anything opens.
            if (!interceptor.allowToProceed(chain)) {
                return;
            }
            chain = interceptor.intercept(chain);
        }
        // Only a props object that the interceptors replaced overrides data. When data was null
        // and the empty props were not replaced, data stays null and becomes a new empty object
        // below.
        if (chain.getProps() != props) {
            data = chain.getProps();
        }
        // The copy keeps the query merge below from changing the caller's object or the
        // interceptor's props.
        data = data != null ? data.deepCopy() : new JsonObject();
        com.dalveren.navigator.routing.RouteUrl url = new com.dalveren.navigator.routing.RouteUrl(path.getPath());
        for (Map.Entry<String, JsonElement> entry : url.getQueryParams().entrySet()) {
            // Query values only fill missing keys: for "shop?id=3" with data {"id":"7"}, id stays
            // "7".
            if (!data.has(entry.getKey())) {
                data.add(entry.getKey(), entry.getValue());
            }
        }
        // Strips a leading "rn/" or "/rn/", so "/rn/cart" gives module "cart". A path without that
        // prefix comes back unchanged, so only a changed path or an "@" name counts as a React
        // page.
        String module = url.getPath().replaceFirst("^/?rn/", "");
        if (!module.equals(url.getPath()) || module.startsWith("@")) {
            com.dalveren.app.container.rn.perf.ReactPerfTracker.prefetch(module, null, data.toString(), null);
            // An "__anim__" key, whether from the caller or from the link's query, sends the page
            // to the drawer screen instead of the React router.
            if (data.has("__anim__")) {
                activity.startActivity(com.dalveren.app.commonbiz.drawer.impl.DrawerActivity.intent(activity, module, data));
                return;
            }
            com.dalveren.core.servicerouter.ServiceRouter.get(com.dalveren.app.container.rn.api.ReactRouterService.class)
                    .navigateToRN(activity, module, null, data.toString(), null, null, null);
            return;
        }
        if (openServed(activity, path.getPath(), data)) {
            return;
        }
        // Uri.encode escapes "?", "&" and "=", so the whole path, query included, travels as the
        // single apprl value. CLEAR_TOP with SINGLE_TOP brings back an existing home screen
        // instead of stacking a new one.
        HomeActivity.intent(activity)
                .redirectUrl("home?apprl=" + Uri.encode(path.getPath()))
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .start();
    }

    /**
     * Opens a path that a route of the registered routers serves, or with the intent of the screen
     * route that takes it; false when none does.
     */
    public static boolean openServed(Activity activity, String url, JsonObject data) {
        // A matching BaseRoute is preferred over the router that findRouter returns; only when no
        // route matches does a router's intent open the screen.
        BaseRoute route = findRoute(url);
        if (route != null) {
            route.navigate(activity, new AppRL(url), data, false, false);
            return true;
        }
        Router router = NavigatorRouting.getInstance().findRouter(url);
        if (router != null) {
            activity.startActivity(router.createIntent(activity, new RoutingRequest(url), data, true));
            return true;
        }
        return false;
    }

    /** The route of the registered routers serving this apprl path; of several, the highest priority. */
    public static BaseRoute findRoute(String url) {
        // Matching uses the path that AppRL extracts, not the raw string the caller passed.
        String path = new AppRL(url).getPath();
        BaseRoute found = null;
        for (AppRouter router : NavigatorRouting.getInstance().getRouters()) {
            for (Route route : router.getRoutes()) {
                if (!(route instanceof BaseRoute)) {
                    continue;
                }
                BaseRoute baseRoute = (BaseRoute) route;
                RoutePath routePath = baseRoute.getPath();
                // Only a strictly greater priority replaces the current pick, so among equal
                // priorities the first one met, in router then route order, is kept. Routes
                // without a path, and Route types other than BaseRoute, are skipped.
                if (routePath != null && routePath.matches(path)
                        && (found == null || baseRoute.getPriority() > found.getPriority())) {
                    found = baseRoute;
                }
            }
        }
        return found;
    }
}
