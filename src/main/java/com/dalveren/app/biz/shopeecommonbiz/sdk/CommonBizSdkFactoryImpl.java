/*
 * Builds the SDK's modules over the app. The lifecycle module wraps the app's lifecycle observer,
 * the navigator module turns SDK navigation calls into pushes on the app's navigator, and
 * getSdkModule fills in the launch's base module. Every navigate and open call ends in the app
 * navigator's push, and pop reports data back through the activity result.
 */
package com.dalveren.app.biz.shopeecommonbiz.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.biz.launch.impl.sdk.modules.DefaultSdkModule;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.AppInfoProviderImpl;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.app.sdk.modules.AppUserInfoModule;
import com.dalveren.core.datastore.PreferencesDataStore;
import com.dalveren.navigator.Navigator;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.ui.lifecycle.UiLifecycleModule;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;
import com.dalveren.sdk.modules.ui.navigator.options.PopOption;
import com.dalveren.sdk.modules.ui.navigator.options.PushOption;
import com.google.gson.JsonObject;

/**
 * The SDK's modules over the app: its navigator opens pages through the app's navigator and closes
 * a page with its data as the "data" extra of the page's result; the SDK module is the launch's
 * default one with that navigator, the app's data store (the preferences file "sdk_app_data_store"),
 * the app's info as its application module and the signed-in user as its user info.
 */
public final class CommonBizSdkFactoryImpl implements CommonBizSdkFactory {

    @Override
    public UiLifecycleModule getUiLifecycleModule(AppLifecycleObserver appLifecycle) {
        return new UiLifecycleModule(appLifecycle);
    }

    @Override
    public NavigatorModule getNavigatorModule(Navigator navigator) {
        return new AppNavigatorModule(navigator);
    }

    @Override
    public SdkModule getSdkModule(UiLifecycleModule uiLifecycleModule, NavigatorModule navigatorModule, DefaultSdkModule base) {
        // The base module is changed in place and returned, so the caller gets back the same
        // object it passed in, now holding these parts.
        base.navigator = navigatorModule;
        // Needs AppContextHolder's context to be set. getSharedPreferences gives the same file for
        // the same name, so every call reads and writes one store.
        base.dataStore = new PreferencesDataStore(AppContextHolder.getInstance().getContext()
                .getSharedPreferences("sdk_app_data_store", Context.MODE_PRIVATE));
        base.setApplication(new AppInfoProviderImpl());
        base.userInfo = new AppUserInfoModule();
        return base;
    }

    /** The SDK's navigator over the app's navigator. */
    static final class AppNavigatorModule implements NavigatorModule {
        private final Navigator navigator;

        AppNavigatorModule(Navigator navigator) {
            this.navigator = navigator;
        }

        @Override
        public void navigate(Activity activity, NavigationPath path) {
            // With no data given, an empty JsonObject is passed rather than null.
            navigate(activity, path, new JsonObject());
        }

        @Override
        public void navigate(Activity activity, NavigationPath path, JsonObject data) {
            push(activity, path, data);
        }

        @Override
        public void push(Activity activity, NavigationPath path, JsonObject data) {
            // The SDK path is converted through its path string, and no push option is passed.
            navigator.push(activity, com.dalveren.navigator.NavigationPath.fromPath(path.path), data, null);
        }

        @Override
        public void push(Activity activity, NavigationPath path, JsonObject data, PushOption option) {
            navigator.push(activity, com.dalveren.navigator.NavigationPath.fromPath(path.path), data,
                    option != null ? com.dalveren.navigator.options.PushOption.of(option.pushType) : null);
        }

        @Override
        public void open(Activity activity, NavigationPath path) {
            push(activity, path, new JsonObject());
        }

        @Override
        public void pop(Activity activity, JsonObject data, PopOption option) {
            // The option is not read. With null data the activity only finishes, leaving whatever
            // result was set before, which is RESULT_CANCELED by default. Data {"id":1} arrives as
            // the string extra "data" holding {"id":1}.
            if (data != null) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", data.toString()));
            }
            activity.finish();
        }
    }
}
