/*
 * The first start also builds the SdkHolder graph; every start hands the SDK whatever module the
 * provider gives at that moment.
 */
package com.dalveren.app.biz.launch.impl.sdk;

import com.dalveren.sdk.ShopeeSdk;

/**
 * Starts the SDK: hands it the module graph of {@link SdkHolder}. Run by the launch list and
 * again after a new login.
 */
public final class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void start() {
        ShopeeSdk.init(SdkHolder.getInstance().getSdkModule());
    }
}
