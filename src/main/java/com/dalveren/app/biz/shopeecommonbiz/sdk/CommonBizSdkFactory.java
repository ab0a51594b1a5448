/*
 * Builds the SDK's lifecycle and navigator modules from the app's own observer and navigator, then
 * combines them into the SDK module.
 */
package com.dalveren.app.biz.shopeecommonbiz.sdk;

import com.dalveren.app.biz.launch.impl.sdk.modules.DefaultSdkModule;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.navigator.Navigator;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.ui.lifecycle.UiLifecycleModule;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;

/** Makes the SDK's modules from the app's objects; the service router hands it out. */
public interface CommonBizSdkFactory {
    UiLifecycleModule getUiLifecycleModule(AppLifecycleObserver appLifecycle);

    NavigatorModule getNavigatorModule(Navigator navigator);

    /**
     * Takes the two modules built by the methods above and a base module to complete; the
     * implementation fills in that same base and answers it.
     */
    SdkModule getSdkModule(UiLifecycleModule uiLifecycleModule, NavigatorModule navigatorModule, DefaultSdkModule base);
}
