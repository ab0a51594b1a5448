package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.sdk.SdkManager;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleService;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ChatFeatureFlags {
    @NotNull
    public static final ChatFeatureFlags INSTANCE = new ChatFeatureFlags();

    private ChatFeatureFlags() {
    }

    /**
     * Evaluated once on first getValue(); later toggle changes are not seen.
     */
    @NotNull
    public static final Lazy defaultOnToggle = LazyKt.lazy(new DefaultOnFeatureToggle());

    /**
     * Checked on every call, unlike the lazy toggles.
     */
    public static final boolean isChatEnabled() {
        return INSTANCE.isFeatureOn("c5bfc4367cd647acaada8235f54e26a0c0b31a838c3f484ee964256f0f23f66b");
    }

    @NotNull
    public static final Lazy chatConfig = LazyKt.lazy(new ChatConfigProvider());

    @NotNull
    public static final Lazy stringConfig = LazyKt.lazy(new ChatStringConfigProvider());


    /**
     * Returns false when the SDK modules or feature toggle service are not available yet.
     */
    public final boolean isFeatureOn(String feature) {
        FeatureToggleService featureToggleService;
        SdkModule modules = SdkManager.modules();
        if (modules == null || (featureToggleService = modules.featureToggle) == null) {
            return false;
        }
        return featureToggleService.isFeatureOn(feature);
    }
}
