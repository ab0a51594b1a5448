/*
 * Builds the security SDK's init parameters from the application and the two static overrides,
 * then starts the SDK's singleton and returns what its init call gives as the launch task's
 * result.
 */
package com.dalveren.app.application.launch;

import android.app.Application;

import com.dalveren.app.infra.AppConfig;
import com.dalveren.shpssdk.utils.SecuritySdk;
import com.dalveren.threadpool.ThreadTask;

/**
 * The launch step of the security SDK: starts it in the app's process with the app's settings,
 * so that its risk token is kept and its token bridge service publishes it to the app's other
 * processes.
 */
public final class SecuritySdkInitTask implements ThreadTask {

    /** The security SDK's server; unset, the app's back end for its region and environment. */
    public static String serverUrl;
    /** The app's id at the security SDK's server; unset, the app's package name. */
    public static String appId;

    private final Application application;

    public SecuritySdkInitTask(Application application) {
        this.application = application;
    }

    @Override
    public Object onDoTask() {
        SecuritySdk.InitParams params = new SecuritySdk.InitParams();
        params.context = application;
        // The static overrides are read when the task runs, not when it is built, so they must be
        // set before the launch reaches this task to take effect.
        params.serverUrl = serverUrl != null ? serverUrl : AppConfig.getBaseUrl();
        params.appId = appId != null ? appId : application.getPackageName();
        return SecuritySdk.getInstance().init(params);
    }
}
