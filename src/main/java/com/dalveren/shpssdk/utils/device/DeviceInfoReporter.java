package com.dalveren.shpssdk.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalveren.shpssdk.DataService;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.AppPackageInfo;
import com.dalveren.shpssdk.utils.BinderValueClient;
import com.dalveren.shpssdk.utils.DeviceInfoHelper;
import com.dalveren.shpssdk.utils.EnvironmentChecker;
import com.dalveren.shpssdk.utils.ErrorReporter;
import com.dalveren.shpssdk.utils.RiskTokenManager;
import com.dalveren.shpssdk.utils.tasks.FlagStore;
import com.dalveren.shpssdk.utils.tasks.Task2;

import java.util.HashMap;

/**
 * Task that collects device and environment signals and records them through FlagStore keys 4262
 * and 4263.
 */
public class DeviceInfoReporter implements Task2 {
    public static final String TAG = StringCodec.decodeXorHex("2435", "vvuwuuuwu");

    public static void report(String str) {
        reportToFlags(str);
    }

    /**
     * Key 4262 gets 1 for a null or empty string and 2 otherwise; key 4263 gets the string itself.
     */
    private static void reportToFlags(String str) {
        int flag = TextUtils.isEmpty(str) ? 1 : 2;
        FlagStore.getInstance().recordFlag(4262, flag);
        FlagStore.getInstance().recordFlag(4263, str);
    }

    @Override
    public Object call() {
        return collectDeviceInfo();
    }

    /**
     * The synchronous reads fill keys 4262 and 4263 first. When the asynchronous fetch later
     * succeeds, report() overwrites both keys. Any failure is caught and only printed, so call()
     * always returns null.
     */
    public Void collectDeviceInfo() {
        try {
            Context context = RiskTokenManager.getInstance().getContext();
            AppPackageInfo.getInstance();
            FlagStore.getInstance().recordFlag(4262, BinderValueClient.readStatus());
            FlagStore.getInstance().recordFlag(4263, BinderValueClient.readPropertyValue());
            BinderValueClient.fetchValueSequenced(context, new TokenSuccessListener());

            PackageManager packageManager = context.getPackageManager();
            if (DeviceInfoHelper.isComponentEnabled(context, packageManager, DataService.class)) {
                ErrorReporter.report(32, ErrorReporter.ConfigKey.DEVICE_FLAG);
            }
            EnvironmentChecker.reportEnvironment(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getTaskName() {
        return TAG;
    }

    @Override
    public void onPrepare() {
        // No action needed for this simple reporter
    }

    @Override
    public void configure(HashMap configMap) { // Raw type to match the interface
        // No configuration needed for this simple task
    }

}
