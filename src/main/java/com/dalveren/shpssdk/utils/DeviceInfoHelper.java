/*
 * Static readers of build, package and process facts for the security SDK. Most catch Throwable
 * and return a neutral value, "" or 0, so one unreadable fact does not stop the others. The
 * process check and the status flag use the context held by RiskTokenManager, so they answer false
 * or 0 until it has one. loadConfigList is the only reader that reaches the native bridge.
 */
package com.dalveren.shpssdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device and process facts the security SDK reads. */
public final class DeviceInfoHelper {
    /** The app's manifest meta-data that gives the SDK's status code (0 when absent). */
    public static final String STATUS_META_DATA = "com.dalveren.shpssdk.status";

    private DeviceInfoHelper() {
    }

    public static <T> List<T> arrayToList(T[] items) {
        // Copies into a new ArrayList, so the result can grow and does not write through to the
        // array; null gives an empty list.
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** The app's first install time in milliseconds, as text; "" when it cannot be read. */
    public static String getAppInstallTime(Context context) {
        try {
            // firstInstallTime is in milliseconds since the epoch and stays the same across
            // updates of the app.
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getMetaDataFlag() {
        Context context = RiskTokenManager.getInstance().getContext();
        // No context yet, no meta-data bundle, no entry or any lookup failure all give 0.
        if (context == null) {
            return 0;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? 0 : metaData.getInt(STATUS_META_DATA, 0);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String getProcessName(Context context) {
        // Ignores its argument and asks the running process for its name.
        return Application.getProcessName();
    }

    public static boolean isMainProcess(Context context) {
        // The main process is named after the package, so a process named like "pkg:remote" gives
        // false, as does a null context.
        return context != null && context.getPackageName().equals(getProcessName(context));
    }

    /** Detection runs only in the app's main process. */
    public static boolean isProcessValid() {
        return isMainProcess(RiskTokenManager.getInstance().getContext());
    }

    /** The device serial; Build's value when reading it needs a permission the app lacks. */
    public static String getSerialNumber(Context context) {
        try {
            return Build.getSerial();
        } catch (Throwable e) {
            return Build.SERIAL;
        }
    }

    /** The value trimmed, "" for null. */
    public static String fixEncoding(String value) {
        return value == null ? "" : value.trim();
    }

    /** The emulator kernel's system property, read through the hidden SystemProperties class. */
    public static String getSystemPropertyReflect() {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.kernel.qemu");
            // An unset property reads as "", and a missing class or a blocked hidden API also
            // gives "".
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String[] getSupportedAbis() {
        return Build.SUPPORTED_ABIS;
    }

    public static int getCpuCoreCount() {
        // Counts the processors available to the VM, which can be fewer than the cores present.
        return Runtime.getRuntime().availableProcessors();
    }

    /** The runtime's VM version. */
    public static String getRuntimeProperty() {
        return System.getProperty("java.vm.version", "");
    }

    /** The names of the attached USB devices, comma-separated; "" when none or unreadable. */
    public static String getUsbInfo(Context context) {
        try {
            android.hardware.usb.UsbManager manager =
                    (android.hardware.usb.UsbManager) context.getSystemService(Context.USB_SERVICE);
            // The keys are the device names, so two devices give "a,b" and none give "".
            return manager == null ? "" : android.text.TextUtils.join(",", manager.getDeviceList().keySet());
        } catch (Throwable e) {
            return "";
        }
    }

    /** The SDK digest (CryptoUtils.digestHex) of the app's first signing certificate; "" when unreadable. */
    public static String getAppSignature(Context context) {
        try {
            android.content.pm.Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate is digested; an empty or missing array gives "".
            return signatures == null || signatures.length == 0 ? ""
                    : CryptoUtils.digestHex(signatures[0].toByteArray());
        } catch (Throwable e) {
            return "";
        }
    }

    /** Whether the app's component is not disabled. */
    public static boolean isComponentEnabled(Context context, PackageManager packageManager, Class<?> component) {
        int state = packageManager.getComponentEnabledSetting(new android.content.ComponentName(context, component));
        // The default state and DISABLED_UNTIL_USED both count as enabled; only the two disabled
        // states give false.
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
    }

    /**
     * The list of names the native library configures under the code (a JSON array), else the
     * given names.
     */
    public static List<String> loadConfigList(int code, List<String> defaults) {
        com.dalveren.shpssdk.ParcelResult result = com.dalveren.shpssdk.SdkNativeBridge.callWithCode(code);
        // Only result code 1 with a non-empty value is parsed; anything else returns the defaults.
        if (result.resultCode == 1 && !android.text.TextUtils.isEmpty(result.resultValue)) {
            try {
                org.json.JSONArray array = new org.json.JSONArray(result.resultValue);
                List<String> names = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    names.add(array.getString(i));
                }
                return names;
            } catch (Throwable e) {
                // A parse failure is logged and discards any names read so far, so the defaults
                // come back whole. A valid "[]" instead returns an empty list, not the defaults.
                SdkLogger.logWarning(e);
            }
        }
        return defaults;
    }
}
