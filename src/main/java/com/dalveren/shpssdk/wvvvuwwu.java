package com.dalveren.shpssdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.AccessibilityUtils;
import com.dalveren.shpssdk.utils.AppPackageInfo;
import com.dalveren.shpssdk.utils.CommandCodes;
import com.dalveren.shpssdk.utils.CryptoUtils;
import com.dalveren.shpssdk.utils.DeviceInfoHelper;
import com.dalveren.shpssdk.utils.DeviceInfoUtils;
import com.dalveren.shpssdk.utils.ErrorReporter;
import com.dalveren.shpssdk.utils.InputDevices;
import com.dalveren.shpssdk.utils.JsonUtils;
import com.dalveren.shpssdk.utils.PackageUtils;
import com.dalveren.shpssdk.utils.ReflectUtils;
import com.dalveren.shpssdk.utils.ReflectUtils2;
import com.dalveren.shpssdk.utils.RiskTokenManager;
import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.utils.TaskRunner;
import com.dalveren.shpssdk.utils.tasks.state.SystemStateReader;
import com.dalveren.shpssdk.utils.timesync.TimeSyncService;
import com.dalveren.shpssdk.utils.security.cert.CertificateInfo;
import com.dalveren.shpssdk.utils.config.SdkConfig;

import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class wvvvuwwu {
    
    public static final int wvvvuuwu = 500;

    public static final String lookupKeyOne = StringCodec.decodeXorHex("061D050604121E", "uuuuwvuvv");
    public static final String formatTemplate = String.format(StringCodec.decodeXorHex("1B1E175206580418", "wwuwuvwww"), StringCodec.decodeXorHex("061F060605111E", "uwvuvuuuv"));

    static {
        // loadLibrary failure is caught so the class still initialises. Later native calls then
        // throw inside runNative and come back as status -1 instead of crashing the caller.
        try {
            System.loadLibrary(StringCodec.decodeXorHex("051F070604111D", "vwwuwuvvu"));
            ErrorReporter.reportCode(2, ErrorReporter.ConfigKey.NO_DATA);
        } catch (Throwable e) {
            ErrorReporter.reportThrowable(e);
            SdkLogger.logError(e);
        }
    }

    /**
     * Passes the current status code to native code. Any failure, including a missing library, is
     * logged and swallowed.
     */
    public static void initNative() {
        try {
            vuwuuwvv(RiskTokenManager.getInstance().getStatusCode());
        } catch (Throwable e) {
            ErrorReporter.isReportable(e);

            SdkLogger.logError(e);
        }
    }

    public static String requestDefaultConfig() {
        return requestFormatted(65530, null);
    }

    /**
     * secondary picks the code pair 65534/65484, the other branch picks 65519/65483. Within each
     * pair, compact selects the second value. postStringRequest uses the same four codes, so the
     * two methods must be kept in step.
     */
    public static String postJsonRequest(String key, boolean secondary, boolean compact, String json) {
        if (secondary) {
            return invokeWithJson(compact ? 65484 : 65534, key, json);
        } else {
            return invokeWithJson(compact ? 65483 : 65519, key, json);
        }
    }

    public static wvvvuvvv callWithCode(int code) {
        return invokeNative(code, "");
    }

    // Implemented in the bundled native library.
    public static native int vuwuuwvu(wvvvuvvv result);

    public static native void vuwuuwvv(int statusCode);

    public static native void vuwuuwvvw(byte[] data);

    public static native String vuwuuwvw(byte[] code, byte[] data);

    public static native void vuwuvuwwvw(byte[] data);

    public static native void vuwuvwwu(int code, String data);

    public static String postStringRequest(String key, boolean secondary, boolean compact) {
        if (secondary) {
            return requestFormatted(compact ? 65484 : 65534, key);
        } else {
            return requestFormatted(compact ? 65483 : 65519, key);
        }
    }

    /**
     * Turns one native call into a Base64 string, or null. Only status 3 with a non-empty byte
     * payload succeeds. Status -1 returns null quietly because runNative already reported it.
     * Status 3 with no bytes is reported as NO_DATA, and any other status as UNKNOWN_STATUS.
     */
    private static String executeAndParse(int code, String data) {
        wvvvuvvv result = invokeNative(code, data);
        if (result.wvvvuwuv == -1) {
            return null;
        }

        // The null and length checks keep CryptoUtils from encoding an empty result. An empty
        // payload falls to the NO_DATA report instead.
        if (result.wvvvuwuv == 3 && result.wvvvuwww != null && result.wvvvuwww.length > 0) {
            try {
                return CryptoUtils.base64Encode(result.wvvvuwww);
            } catch (Throwable e) {
                SdkLogger.logError(e);

                // An encoding failure is reported as PARSE_FAILED and still ends in null, not an
                // exception.
                ErrorReporter.reportCode(64, ErrorReporter.ConfigKey.PARSE_FAILED);
            }
        } else {
            ErrorReporter.reportCode(64, result.wvvvuwuv == 3 ? ErrorReporter.ConfigKey.NO_DATA : ErrorReporter.ConfigKey.UNKNOWN_STATUS);
        }
        return null;
    }

    /**
     * A null byte array is replaced with an empty one, so the native side never sees a null in
     * wvvvuwwv.
     */
    public static wvvvuvvv invokeWithBytes(int code, byte[] data) {
        wvvvuvvv parcel = new wvvvuvvv();
        parcel.wvvvuwuw = code;
        parcel.wvvvuwwv = data != null ? data : new byte[0];

        runNative(parcel);
        return parcel;
    }

    /**
     * Central wrapper for every native call. It never throws. A non-zero return from vuwuuwvu
     * forces wvvvuwuv to 0. Any Throwable, including UnsatisfiedLinkError when the library failed
     * to load in the static block, forces it to -1. Callers must check wvvvuwuv before reading any
     * output field.
     */
    private static void runNative(wvvvuvvv parcel) {
        if (parcel == null) {
            return;
        }

        try {
            // A non-zero native result means the parcel's outputs are not usable, so the status is
            // reset to 0. Every caller treats 0 as a failure.
            if (vuwuuwvu(parcel) != 0) {
                parcel.wvvvuwuv = 0;
            }
        } catch (Throwable e) {
            // CALL_FAILED is only reported when isReportable returns false, so one failure is not
            // reported twice. The -1 below tells executeAndParse that the failure was already
            // reported.
            if (!ErrorReporter.isReportable(e)) {
                ErrorReporter.reportCode(64, ErrorReporter.ConfigKey.CALL_FAILED);
            }

            SdkLogger.logError(e);
            parcel.wvvvuwuv = -1;
        }
    }

    /**
     * A null code is formatted as an empty string, so the native side always receives a complete
     * formatted payload. Locale.ENGLISH keeps the formatting the same whatever the device locale
     * is.
     */
    private static String requestFormatted(int val, String code) {
        return executeAndParse(val, String.format(Locale.ENGLISH, StringCodec.decodeXorHex("0D55011A1C1218544F545206570A", "vwuuwwvvu"), code == null ? "" : code));
    }

    /**
     * Returns 0 both when there is no value and on failure. Only status 1 with a non-empty string
     * is parsed, and a non-numeric string is logged and also gives 0. Callers cannot tell a real 0
     * from a failure.
     */
    public static long queryLongValue() {
        wvvvuvvv parcel = callWithCode(65481);
        if (parcel.wvvvuwuv == 1 && !TextUtils.isEmpty(parcel.wvvvuwwu)) {
            try {
                return Long.parseLong(parcel.wvvvuwwu);
            } catch (Throwable e) {
                SdkLogger.logWarning(e);
            }
        }
        return 0;
    }

    /**
     * A null or empty argument is normalised to "", so the native side never sees a null string in
     * wvvvuwuu.
     */
    public static wvvvuvvv invokeNative(int code, String arg) {
        wvvvuvvv parcel = new wvvvuvvv();
        parcel.wvvvuwuw = code;
        parcel.wvvvuwuu = TextUtils.isEmpty(arg) ? "" : arg;

        runNative(parcel);
        return parcel;
    }

    /**
     * Builds a three-field JSON object. A null key becomes "" and the value is stored as given. A
     * JSON failure is logged and returns null, which matches the null that executeAndParse returns
     * on failure.
     */
    private static String invokeWithJson(int code, String key, String value) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringCodec.decodeXorHex("02191C101B", "vvwuuwuuv"), key == null ? "" : key);
            object.put(StringCodec.decodeXorHex("14061C3F1A0502", "uvuwuvvuw"), value);
            object.put(StringCodec.decodeXorHex("1A031304071F11102510051904013F111019011C020F331F10191306", "uuvvuvuuw"), true);

            return executeAndParse(code, object.toString());
        } catch (Throwable e) {
            SdkLogger.logError(e);
        }
        return null;
    }

    public static String requestAltConfig() {
        return requestFormatted(65535, null);
    }

    /**
     * Same contract as queryLongValue, but it uses code 65477.
     */
    public static long queryLongValueAlt() {
        wvvvuvvv parcel = callWithCode(65477);
        if (parcel.wvvvuwuv == 1 && !TextUtils.isEmpty(parcel.wvvvuwwu)) {
            try {
                return Long.parseLong(parcel.wvvvuwwu);
            } catch (Throwable e) {
                SdkLogger.logWarning(e);
            }
        }
        return 0;
    }

    /**
     * Zero and negative values are ignored, so only positive numbers ever reach native code under
     * 65476.
     */
    public static void setLongValue(long number) {
        if (number <= 0) return;
        invokeNative(65476, Long.toString(number));
    }

    /**
     * Same call path as invokeNative, but it carries an arbitrary object, such as the IBinder from
     * bindServiceForIntent, in vwuuvwvw.
     */
    public static wvvvuvvv wrapObjectCall(int code, Object data) {
        wvvvuvvv parcel = new wvvvuvvv();
        parcel.wvvvuwuw = code;
        parcel.vwuuvwvw = data;

        runNative(parcel);
        return parcel;
    }

    /**
     * Callback for native log output. Empty messages are dropped. Levels other than VERBOSE,
     * DEBUG, WARN and ERROR, such as INFO, are silently ignored.
     */
    public static void vuwuuuvu(int level, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        switch (level) {
            case Log.VERBOSE:
                SdkLogger.logVerbose(message);
                break;
            case Log.DEBUG:
                SdkLogger.logDebug(message);
                break;
            case Log.WARN:
                SdkLogger.logWarning(message);
                break;
            case Log.ERROR:
                SdkLogger.logError(message);
                break;
        }
    }

    /**
     * Native-facing lookup dispatcher. Every exception is logged as a warning and the method
     * returns null, so native code must handle null. A case that receives a param of the wrong
     * type breaks out and also returns null.
     */
    public static Object vuwuuuvv(int code, Object param) {
        Object result = null;
        Context ctx = RiskTokenManager.getInstance().getContext();
        String retType;

        try {
            CommandCodes.Code command = CommandCodes.Code.fromValue(code);
            // Codes that fromValue does not recognise map to NONE. Only 4140 is handled among
            // them; every other unknown code returns null.
            if (command == CommandCodes.Code.NONE) {
                if (code == 4140) {
                    return DeviceInfoHelper.getHexIdFromProvider(ctx);
                } else {
                    return result;
                }
            }

            switch (command) {
                default:
                    break;
                case NOOP:
                    return ctx;
                case CONFIG_FLAG:
                    if (param instanceof String) {
                        return SdkConfig.getInstance().resolveFlag((String) param);
                    } else {
                        break;
                    }
                case HAS_MEMBER:
                    if (param instanceof String) {
                        return (ReflectUtils.hasMember(ctx, (String) param, false));
                    } else {
                        break;
                    }
                case HAS_MEMBER_STRICT:
                    if (param instanceof String) {
                        return (ReflectUtils.hasMember(ctx, (String) param, true));
                    } else {
                        break;
                    }
                case DEVICE_NAMES:
                    return InputDevices.getDeviceNames();
                case LOADED_FILES:
                    return AppPackageInfo.getInstance().getLoadedFiles();
                case MAC_ADDRESS:
                    return DeviceInfoHelper.getMacAddress(ctx);
                case APP_SIGNATURE:
                    return DeviceInfoHelper.getAppSignature(ctx);
                case NEARBY_WIFI:
                    // A non-Integer param gives a limit of 0. An empty result returns null instead
                    // of an empty list.
                    int max = param instanceof Integer ? (int) param : 0;
                    String[] names = DeviceInfoHelper.getNearbyWifiInfo(ctx, max);
                    if (names.length > 0) {
                        return Arrays.asList(names);
                    } else {
                        break;
                    }
                case TOP_PACKAGES:
                    return DeviceInfoHelper.getTopPackagesWithMask(ctx, false).first;
                case SOURCE_DIR:
                    return AppPackageInfo.getInstance().getSourceDir();
                case PACKAGE_NAME:
                    return AppPackageInfo.getInstance().getPackageName();
                case GL_RENDERER:
                    // Index 1 of the array from getGlInfo is returned. A shorter array throws, and
                    // the throw is turned into null by the outer catch.
                    return DeviceInfoHelper.getGlInfo()[1];
                case INPUT_METHODS:
                    String[] inputMethods = DeviceInfoHelper.getInputMethodPackages(ctx, false).first;
                    if (inputMethods.length > 0) {
                        return Arrays.asList(inputMethods);
                    } else {
                        break;
                    }
                case SYSTEM_STATE:
                    return SystemStateReader.getInstance().getSystemState();
                case SYNCED_TIME:
                    // The sync is run first so the returned string reflects an up-to-date offset.
                    TimeSyncService.ensureSynced();
                    return TimeSyncService.getSyncedTimeString();
                case SOCKET_PERMISSION:
                    return DeviceInfoHelper.getSocketPermissionState();
                case ACCESSIBILITY:
                    return AccessibilityUtils.reportAccessibilityServices(ctx);
                case PROCESS_ENTRIES:
                    return DeviceInfoHelper.readProcessEntries();
                case SYSTEM_FILE_ENTRIES:
                    return DeviceInfoHelper.readSystemFileEntries();
                case SIGNATURE_HASH:
                    if (param instanceof String) {
                        return DeviceInfoHelper.getSignatureHash(ctx, (String) param);
                    } else {
                        break;
                    }
                case INSTALL_DURATION:
                    if (param instanceof String) {
                        return DeviceInfoUtils.getInstallDuration(ctx, (String) param);
                    } else {
                        break;
                    }
                case CERT_INFO:
                    // A parse failure returns the exception message as a String, not null. Callers
                    // therefore get a String where they might expect a CertificateInfo.
                    try {
                        if (param instanceof X509Certificate) {
                            return CertificateInfo.parse((X509Certificate) param);
                        } else {
                            break;
                        }
                    } catch (Exception e) {
                        return e.getMessage();
                    }
                case CERT_SUBJECT:
                    if (param instanceof CertificateInfo) {
                        // Concatenating with "" turns a null field into the text "null" instead of
                        // returning null.
                        return ((CertificateInfo) param).getSubject() + "";
                    } else {
                        break;
                    }
                case CERT_ISSUER:
                    if (param instanceof CertificateInfo) {
                        return ((CertificateInfo) param).getIssuer() + "";
                    } else {
                        break;
                    }
                case CERT_SERIAL:
                    if (param instanceof CertificateInfo) {
                        return ((CertificateInfo) param).getSerialNumber() + "";
                    } else {
                        break;
                    }
                case CERT_FINGERPRINT:
                    if (param instanceof CertificateInfo) {
                        return ((CertificateInfo) param).getFingerprint() + "";
                    } else {
                        break;
                    }
                case CERT_PUBLIC_KEY:
                    if (param instanceof CertificateInfo) {
                        // The certificate Pair getters below all return only the second element.
                        // When the Pair is null, or the param is not a CertificateInfo, the result
                        // is null.
                        Pair<?, ?> publicKeyInfo = ((CertificateInfo) param).getPublicKeyInfo();
                        if (publicKeyInfo != null) {
                            return publicKeyInfo.second;
                        }
                    }
                    break;
                case CERT_SIGNATURE:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> signatureInfo = ((CertificateInfo) param).getSignatureInfo();
                        if (signatureInfo != null) {
                            return signatureInfo.second;
                        }
                    }
                    break;
                case CERT_VALIDITY:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> validity = ((CertificateInfo) param).getValidity();
                        if (validity != null) {
                            return validity.second;
                        }
                    }
                    break;
                case CERT_EXTENSIONS:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> extensions = ((CertificateInfo) param).getExtensions();
                        if (extensions != null) {
                            return extensions.second;
                        }
                    }
                    break;
                case CERT_KEY_USAGE:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> keyUsage = ((CertificateInfo) param).getKeyUsage();
                        if (keyUsage != null) {
                            return keyUsage.second;
                        }
                    }
                    break;
                case CERT_CONSTRAINTS:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> basicConstraints = ((CertificateInfo) param).getBasicConstraints();
                        if (basicConstraints != null) {
                            return basicConstraints.second;
                        }
                    }
                    break;
                case CERT_SAN:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> subjectAltNames = ((CertificateInfo) param).getSubjectAltNames();
                        if (subjectAltNames != null) {
                            return subjectAltNames.second;
                        }
                    }
                    break;
                case CERT_AKI:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> authorityKeyId = ((CertificateInfo) param).getAuthorityKeyId();
                        if (authorityKeyId != null) {
                            return authorityKeyId.second;
                        }
                    }
                    break;
                case CERT_SKI:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> subjectKeyId = ((CertificateInfo) param).getSubjectKeyId();
                        if (subjectKeyId != null) {
                            return subjectKeyId.second;
                        }
                    }
                    break;
                case CERT_CRL:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> crlDistribution = ((CertificateInfo) param).getCrlDistribution();
                        if (crlDistribution != null) {
                            return crlDistribution.second;
                        }
                    }
                    break;
                case CERT_AIA:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> authorityInfo = ((CertificateInfo) param).getAuthorityInfo();
                        if (authorityInfo != null) {
                            return authorityInfo.second;
                        }
                    }
                    break;
                case CERT_POLICIES:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> policies = ((CertificateInfo) param).getPolicies();
                        if (policies != null) {
                            return policies.second;
                        }
                    }
                    break;
                case CERT_EXT_KEY_USAGE:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> extendedKeyUsage = ((CertificateInfo) param).getExtendedKeyUsage();
                        if (extendedKeyUsage != null) {
                            return extendedKeyUsage.second;
                        }
                    }
                    break;
                case CERT_POLICY_LIST:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> certPolicies = ((CertificateInfo) param).getCertPolicies();
                        if (certPolicies != null) {
                            return certPolicies.second;
                        }
                    }
                    break;
                case CERT_SIGNATURE_VALUE:
                    if (param instanceof CertificateInfo) {
                        Pair<?, ?> signatureValue = ((CertificateInfo) param).getSignatureValue();
                        if (signatureValue != null) {
                            return signatureValue.second;
                        }
                    }
                    break;
                case CERT_SELF_SIGNED:
                    if (param instanceof CertificateInfo) {
                        retType = ((CertificateInfo) param).isSelfSigned() ? StringCodec.decodeXorHex("46", "wwuwwwwvv") : StringCodec.decodeXorHex("47", "wuwuvwuvw");
                        return retType;
                    } else {
                        break;
                    }
                case SECRET_KEY:
                    return RiskTokenManager.getInstance().getSecretKey();
                case TASK_COUNT:
                    return TaskRunner.getInstance().getRunningCount();
                case PROJECT_KEY:
                    return RiskTokenManager.getInstance().getProjectKey();
                case REFERRER:
                    // The referrer is handed on and the case always returns null.
                    if (param instanceof HashMap) {
                        ShpssInstall.getInstance().handleReferrerCallback((HashMap<String, Object>) param);
                    }
                    break;
                case BUILD_FLAG:
                    // This is the only case that sets result instead of returning directly. Its
                    // value is returned after the switch and stays null unless the reflected flag
                    // is Boolean true and the field is non-null.
                    Object buildConfig = ReflectUtils2.invokeStaticNoArgsByName(StringCodec.decodeXorHex("161A1B59051D190712105B051F19051312030714151C130758241F1A051312220717141C1007", "uuvwvuvww"), StringCodec.decodeXorHex("1E043E191E031E141B1E0D1213", "wwwwwwwuw"));
                    if (buildConfig instanceof Boolean && (Boolean) buildConfig) {
                        Object proxyInstance = ReflectUtils2.getStaticFieldByName(StringCodec.decodeXorHex("141A1A5B051F1A0510125B041D19071010010514141E13055B1818075B3A38263E313D1419111B1004", "wuwuvwuuu"), StringCodec.decodeXorHex("3F382522373B3432", "vvvvvuwww"));
                        if (proxyInstance != null) {
                            result = ReflectUtils2.invokeNoArgs(proxyInstance, StringCodec.decodeXorHex("1113013B3B273E31", "vvuvvwwuu"));
                        }
                    }
                    break;
                case BIND_SERVICE:
                    // A non-Intent param becomes null, and bindServiceForIntent rejects null with
                    // its error string. The boolean extra decides whether to unbind after the
                    // callback runs.
                    Intent intent = param instanceof Intent ? (Intent) param : null;
                    return bindServiceForIntent(ctx, intent, intent != null && intent.getBooleanExtra(StringCodec.decodeXorHex("243F252523", "wwuvvvuvv"), false));
            }
        } catch (Throwable e) {
            SdkLogger.logWarning(e);
        }
        return result;
    }

    /**
     * Shorthand for vuwuuuvv with no parameter. Cases that need a param will return null.
     */
    public static Object vuwuuuvw(int code) {
        return vuwuuuvv(code, null);
    }

    /**
     * Two-string dispatcher. Exceptions are logged and the method returns null.
     */
    public static Object vuwuuuwv(int code, String key, String value) {
        Object obj = null;

        try {
            CommandCodes.Code command = CommandCodes.Code.fromValue(code);

            switch (command) {
                case NONE:
                default:
                    break;
                case CONFIG_PUT:
                    if (!TextUtils.isEmpty(key)) {
                        SdkConfig.getInstance().put(key, value);
                        // 1 signals a stored entry. An empty key stores nothing and returns null.
                        obj = 1;
                    } else {
                        break;
                    }
                    break;
                case LIST_MEMBERS:
                    obj = ReflectUtils.listMemberNames(RiskTokenManager.getInstance().getContext(), key, value, true);
                    break;
                case LIST_MEMBERS_ALT:
                    obj = ReflectUtils.listMemberNames(RiskTokenManager.getInstance().getContext(), key, value, false);
                    break;
                case STORE_INT:
                    int task_count = 0;
                    try {
                        // A missing or non-numeric value stores 0 instead of skipping the store.
                        task_count = Integer.parseInt(value);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    TaskRunner.getInstance().storeInt(key, task_count);
                    break;
                case COLLECT_STATS:
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) break;
                    // A non-numeric key or value throws here. The throw is caught below and the
                    // method returns null.
                    obj = PackageUtils.collectAppStats(RiskTokenManager.getInstance().getContext(), Integer.parseInt(key), Integer.parseInt(value));
                    break;
            }
        } catch (Throwable e) {
            SdkLogger.logWarning(e);
        }
        return obj;
    }

    /**
     * Returns a short status string, never throws, and never returns null from its own checks. The
     * intent must carry the required extra and a positive connection id. The id is later used as
     * the native call code for the bound binder.
     */
    private static String bindServiceForIntent(Context ctx, Intent intent, boolean unbindOnExit) {
        if (ctx == null || intent == null || !intent.hasExtra(StringCodec.decodeXorHex("253F252434", "vwuwwwuvw"))) {
            return StringCodec.decodeXorHex("5A45", "wwvuuvwwv");
        }
        final int connectionId = intent.getIntExtra(StringCodec.decodeXorHex("263F252435", "uwuwvwvww"), 0);
        if (connectionId <= 0) {
            // A non-positive id is returned appended to an error prefix, so the caller can see
            // which value was rejected.
            return StringCodec.decodeXorHex("58445B", "uwwwuwwuu") + connectionId;
        }
        // These extras are removed before binding so the control values are not passed on to the
        // service.
        intent.removeExtra(StringCodec.decodeXorHex("243D252436", "wuuwuuwvv"));
        intent.removeExtra(StringCodec.decodeXorHex("243E262523", "wvvvvwuuu"));

        // The one-element holder is filled before bindService, so the callback can always find the
        // connection it has to unbind.
        final ServiceConnection[] connectionHolder = new ServiceConnection[1];
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder binder) {
                // onServiceConnected runs on the main thread. The native call is moved to
                // TaskRunner so it cannot block the UI.
                TaskRunner.getInstance().execute(() -> {
                    try {
                        wrapObjectCall(connectionId, binder);
                    } finally {
                        // The unbind sits in finally so it also happens when the native call
                        // throws. Errors from unbinding are ignored.
                        if (unbindOnExit) {
                            try {
                                ctx.unbindService(connectionHolder[0]);
                            } catch (Throwable ignore) {
                            }
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        connectionHolder[0] = connection;
        try {
            // The bindService result chooses the decoding key, which gives one of two success
            // strings. A thrown error, such as SecurityException, is returned as a message and not
            // propagated.
            return StringCodec.decodeXorHex("46", ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE) ? "wwwvwwuuv" : "vvwuvwuvu");
        } catch (Throwable e) {
            return JsonUtils.getErrorMessage(e);
        }
    }

    /**
     * Same guard as setLongValue. Values of 0 or below are dropped before the call under 65480.
     */
    public static void storeLongValue(long number) {
        if (number <= 0) return;
        invokeNative(65480, Long.toString(number));
    }
}
