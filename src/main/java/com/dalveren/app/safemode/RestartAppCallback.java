package com.dalveren.app.safemode;

import android.app.Activity;

import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DecoupleServiceProvider;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.RestartDialogHandler;
import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.commonbiz.baseutils.util.ProcessRestarter;
import com.dalveren.app.infra.utils.inject.DependencyProvider;
import com.dalveren.app.infra.utils.inject.ReactNativeSettings;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function0;

public final class RestartAppCallback extends MaterialDialog.ButtonCallback {
    public final Activity activity;

    public RestartAppCallback(Activity activity2) {
        this.activity = activity2;
    }

    /**
     * On the home activity a restart dialog is shown through the provider chain first; then the
     * app is restarted in every case.
     */
    @Override
    public void onPositive(MaterialDialog dialog) {
        Activity activity2 = this.activity;
        if (activity2 instanceof HomeActivity) {
            ServiceRouter instance = ServiceRouter.INSTANCE;
            DecoupleServiceProvider provider = instance.getService(DecoupleServiceProvider.class);
            if (provider != null) {
                Function0<RestartDialogHandler> restartProvider = provider.getRestartProvider();
                if (restartProvider != null) {
                    RestartDialogHandler restartDialogHandler = restartProvider.invoke();
                    if (restartDialogHandler != null) {
                        DependencyProvider dependencyProvider = instance.getService(DependencyProvider.class);
                        Function0<ReactNativeSettings> sessionProvider;
                        ReactNativeSettings reactNativeSettings;
                        long lastUpdateTime;
                        if (dependencyProvider != null && (sessionProvider = dependencyProvider.getSessionProvider()) != null
                                && (reactNativeSettings = sessionProvider.invoke()) != null) {
                            lastUpdateTime = reactNativeSettings.getLastUpdateTime();
                        } else {
                            // 0 is passed when no RN settings are available.
                            lastUpdateTime = 0L;
                        }
                        restartDialogHandler.showRestartDialog(lastUpdateTime);
                    }
                }
            }
        }
        ProcessRestarter.restartApp(false);
    }
}
