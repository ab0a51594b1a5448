package com.dalveren.app.biz.home.js;

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;
import com.dalveren.app.biz.home.util.debug_interfaces.HomeDebugController;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Chooses the bridge: the debug controller's bridge when debugging is on, or the default instance.
 */
public final class PresenterBinderFactory implements Function0<HomeJsBridge> {
    public PresenterBinderFactory() {
    }

    @Override
    public final HomeJsBridge invoke() {
        HomeJsBridge homeJsBridge;
        try {
            HomeDebugController.Companion.getClass();
            Lazy<HomeDebugController> controllerLazy = HomeDebugController.HomeDebugHolder.instanceLazy;
            HomeDebugController controller = controllerLazy.getValue();
            if (controller != null ? controller.isDebugEnabled() : false) {
                HomeDebugController c = controllerLazy.getValue();
                if (c != null) {
                    homeJsBridge = c.getJsBridge();
                } else {
                    homeJsBridge = null;
                }
                // A debug controller without its own bridge falls back to the default.
                if (homeJsBridge == null) {
                    homeJsBridge = HomeJsBridge.defaultInstance.getValue();
                }
            } else {
                homeJsBridge = HomeJsBridge.defaultInstance.getValue();
            }
        } catch (Throwable th) {
            HomepageLogUtil.INSTANCE.log("Caught error while creating PresenterBinder: " + th);
            homeJsBridge = HomeJsBridge.defaultInstance.getValue();
        }
        return homeJsBridge;
    }
}
