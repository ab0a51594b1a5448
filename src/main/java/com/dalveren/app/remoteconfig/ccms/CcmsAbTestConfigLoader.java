package com.dalveren.app.remoteconfig.ccms;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.infra.GsonProvider;
import com.tencent.mmkv.MMKV;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class CcmsAbTestConfigLoader implements Function0 {
    /**
     * Missing, blank or unparsable stored data all yield DEFAULT, so callers never get null. Parse
     * errors are logged rather than rethrown.
     */
    public final Object invoke() {
        CcmsSafeModeAbTestConfig ccmsSafeModeAbTestConfig;
        String decodeString = MMKV.defaultMMKV().decodeString("ccms_ab_test_data_key");
        if (decodeString == null || StringsKt.isBlank(decodeString)) {
            ccmsSafeModeAbTestConfig = CcmsSafeModeAbTestConfig.DEFAULT;
        } else {
            try {
                ccmsSafeModeAbTestConfig = GsonProvider.getGson().fromJson(decodeString, CcmsSafeModeAbTestConfig.class);
            } catch (Throwable th) {
                AppLogger.logException(th);
                ccmsSafeModeAbTestConfig = CcmsSafeModeAbTestConfig.DEFAULT;
            }
        }
        return ccmsSafeModeAbTestConfig;
    }
}
