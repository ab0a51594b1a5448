package com.dalveren.app.biz.launch.impl.util;

import com.appsflyer.internal.AFz1aSDK;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.splogger.api.SpLoggerProvider;

/**
 * Static helpers for SDK startup and performance config syncing.
 */
public class PerformanceInitHelper {
    /**
     * Stays false until init() reports success; it is reset on each call to initAppsFlyerSdk.
     */
    public static boolean sdkInitialized = false;

    /**
     * Logs only when a logger is available; otherwise the message is dropped.
     */
    public static void logMessage(String message,String result){
        if (SpLoggerProvider.getLogger() != null){
            SpLoggerProvider.getLogger().logInfo(message,result);
        }
    }

    public static void initAppsFlyerSdk() {
        try {
            // Reads a boolean flag from the APM config store, defaulting to false, and passes it
            // to the SDK through withI.
            boolean skipInitMmkv = ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext()).getBoolean(false, "app_performance.norn_skip_init_mmkv");
            // The SDK is configured through a builder chain and init() returns whether setup
            // succeeded; startA() runs only when that result is true, so a failed init never
            // starts it.
            sdkInitialized = AFz1aSDK.INSTANCE.withC(AppContextHolder.getInstance().getContext()).withD(false).withB(new NornSdkCallback()).withL(new NornSdkLogger()).withI(skipInitMmkv).init();
            if(sdkInitialized){
                AFz1aSDK.INSTANCE.startA();
            }
        }catch (Throwable e){
            if(!BuildConfig2.FOR_PUBLIC){
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies two remote config strings into the APM config store, writing each only when it
     * differs from the stored value. A missing remote value arrives as "" and is stored as such.
     */
    public static void syncPerformanceConfig() {
        String newPerf = AppContext.getInstance().getRemoteConfig().getStringConfig("shopee_performance-android", "shp_perf", "");
        String oldShpPerf = ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext()).getString("shp_perf", "");
        // A null stored value counts as different, so it is overwritten.
        boolean isSame = oldShpPerf != null && oldShpPerf.equals(newPerf);
        if (!isSame) {
            ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext()).putString("shp_perf", newPerf);
        }
        String newMMKV = AppContext.getInstance().getRemoteConfig().getStringConfig("shopee_performance-android", "norn_config", "");
        String oldShpMMKV = ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext()).getString("norn_config", "");
        boolean isMMKVConfigSame = oldShpMMKV != null && oldShpMMKV.equals(newMMKV);
        if (!isMMKVConfigSame) {
            ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext()).putString("norn_config", newMMKV);
        }
    }


}
