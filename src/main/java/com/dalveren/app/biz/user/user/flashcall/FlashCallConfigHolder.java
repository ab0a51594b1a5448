package com.dalveren.app.biz.user.user.flashcall;

import com.google.gson.reflect.TypeToken;
import com.dalveren.addon.flashcallotp.impl.proxy.FlashCallAppBridge;
import com.dalveren.addon.flashcallotp.impl.proxy.FlashCallConfig;
import com.dalveren.addon.flashcallotp.impl.proxy.FlashCallLogger;
import com.dalveren.app.biz.user.user.ccms.UserCcms;
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker;
import com.dalveren.app.infra.BuildConfig2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one FlashCallConfig for the process, built in the static initializer. If that initializer
 * throws, the class cannot be used afterwards.
 */
public final class FlashCallConfigHolder {
    @NotNull
    public static final FlashCallConfigHolder instance;
    @NotNull
    public static final FlashCallLoggerImpl logger;
    @NotNull
    public static final FlashCallConfig config;

    static {
        FlashCallConfigHolder holder = new FlashCallConfigHolder();
        // The instance is assigned before getFlashCallConfig runs, so the CCMS read below goes
        // through the already created holder.
        instance = holder;
        FlashCallAppBridge bridge = new FlashCallAppBridge() {
            {
                BuildConfig2 buildConfig = BuildConfig2.INSTANCE;
            }
        };
        logger = new FlashCallLoggerImpl();
        // The CCMS variables are read once, here, so later CCMS changes do not reach this config
        // until the process restarts.
        config = new FlashCallConfig(bridge, holder.getFlashCallConfig(), (FlashCallLogger) logger);
    }

    // Reads the flash call variables from CCMS, keeping the defaults when missing or unreadable
    private final FlashCallVariableConfig getFlashCallConfig() {
        UserCcms ccms = UserCcms.INSTANCE;
        FlashCallVariableConfig defaultValue = new FlashCallVariableConfig(0L, 0L, 0L, 7, null);

        try {
            Object typeConfig = UserCcms.client.getTypeConfig("shopee_user-android", "flashCallVariable",
                    new TypeToken<FlashCallVariableConfig>() {
                    }.getType(), defaultValue);

            FlashCallVariableConfig loaded;
            // A result of any other type, or null, is ignored and the defaults built above are
            // kept.
            if (typeConfig instanceof FlashCallVariableConfig) {
                loaded = (FlashCallVariableConfig) typeConfig;
            } else {
                loaded = null;
            }

            if (loaded != null) {
                defaultValue = loaded;
            }
        } catch (Throwable e) {
            // A failed CCMS read is logged and the default config is returned, so class
            // initialization does not fail because of CCMS.
            BindPhoneTracker.instance.ccms().error(e, "app.optCcmsV2Config");
        }

        return defaultValue;
    }

    @NotNull
    public final FlashCallConfig getConfig() {
        return config;
    }
}
