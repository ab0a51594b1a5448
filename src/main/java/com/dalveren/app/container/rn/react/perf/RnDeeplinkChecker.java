package com.dalveren.app.container.rn.react.perf;

import android.app.Activity;

import com.dalveren.app.commonbiz.baseui.activity.stack.ActivityStackRegistry;
import com.dalveren.app.container.rn.api.ReactModuleActivity;
import com.dalveren.app.container.rn.decouple.RNDecoupler;
import com.dalveren.app.infra.BuildConfig2;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds lazily evaluated RN feature flags; each provider runs on first access and its value is
 * cached afterwards.
 */
public final class RnDeeplinkChecker {

    @NotNull
    public static final RnDeeplinkChecker instance = new RnDeeplinkChecker();

    @NotNull
    public static final Lazy preCreateFlag = LazyKt.lazy(new FlowToastShowShortCheck());

    @NotNull
    public static final Lazy flowToastOptFlag = LazyKt.lazy(new FlowToastOptProvider());

    @NotNull
    public static final Lazy rnEnabledFlag = LazyKt.lazy(new RnEnabledFlagProvider());

    @NotNull
    public static final Lazy rnPreloadFlag = LazyKt.lazy(new RnPreloadFlagProvider());

    @NotNull
    public static final Lazy flowToastDelayTime = LazyKt.lazy(new FlowToastDelayTimeProvider());

    @NotNull
    public static final Lazy homeFlowFlag = LazyKt.lazy(new HomeFlowFlagProvider());

    @NotNull
    public static final Lazy flowPdpRestrictBackFlag = LazyKt.lazy(new FlowPdpRestrictBackProvider());

    @NotNull
    public static final Lazy flowLpRestrictBackFlag = LazyKt.lazy(new FlowLpRestrictBackProvider());

    @NotNull
    public static final Lazy rnFlowFlag = LazyKt.lazy(new RnFlowFlagProvider());

    @NotNull
    public static final Lazy rnFlowSwitch = LazyKt.lazy(new RnFlowSwitchProvider());

    @NotNull
    public static final Lazy channelSkipMd5Flag = LazyKt.lazy(new ChannelSkipMd5Check());

    @NotNull
    public static final Lazy restrictRnLinkFlag = LazyKt.lazy(new ChannelDelayInstallCheck());

    /**
     * Returns whether the RN link counts as handled for this activity; the checks run in order and
     * the first match decides.
     */
    public final boolean isRnLinkHandled(@NotNull Activity activity, @NotNull String link) {
        // An activity already in the stack registry is treated as handled whatever the link is.
        if (ActivityStackRegistry.INSTANCE.contains(activity)) {
            return true;
        }
        if (!RNDecoupler.INSTANCE.getRedirectConfigs().isDeepLinkScene()) {
            return false;
        }
        // With the restrict flag on, every link in a deeplink scene counts as handled, before any
        // module match.
        if (((Boolean) restrictRnLinkFlag.getValue()).booleanValue()) {
            BuildConfig2 buildConfig2 = BuildConfig2.INSTANCE;
            return true;
        }
        // Otherwise only a ReactModuleActivity whose module name occurs in the link qualifies.
        return (activity instanceof ReactModuleActivity)
                && kotlin.text.d0.O(link, ((ReactModuleActivity) activity).getModuleName(), false, 2, null);
    }
}
