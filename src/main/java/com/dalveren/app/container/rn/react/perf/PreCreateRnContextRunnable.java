package com.dalveren.app.container.rn.react.perf;

import android.content.Intent;

import com.dalveren.app.container.perf.recover.RecoverHelper;
import com.dalveren.app.container.rn.decouple.RNDecoupler;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Decides, per startup phase, whether to pre-create an RN context; phase 1 is the application
 * scene, 2 video tab, 3 deeplink, 4 recovery.
 */
public final class PreCreateRnContextRunnable implements Runnable {
    public final int phase;

    public PreCreateRnContextRunnable(int phase) {
        this.phase = phase;
    }

    @Override
    public final void run() {
        int phase = this.phase;
        RNDecoupler rNDecoupler = RNDecoupler.INSTANCE;
        // Runs before the config check, so the RN native library preload happens even when
        // pre-creation is disabled.
        rNDecoupler.getDeeplinkPrefetch().preloadRnSoInRnPreCreate();
        try {
            Result.Companion companion = Result.Companion;
            RNContainerOptHelper rNContainerOptHelper = RNContainerOptHelper.INSTANCE;
            RNContainerOptHelper.PreCreateRNContextConfig preCreateRNContextConfig = (RNContainerOptHelper.PreCreateRNContextConfig) RNContainerOptHelper.preCreateConfigLazy.getValue();
            if (preCreateRNContextConfig.getEnablePreCreateContext()) {
                ReactPreCreateHelper reactPreCreateHelper = ReactPreCreateHelper.INSTANCE;
                reactPreCreateHelper.logStep("cur phase: " + phase + ", cur scene:" + preCreateRNContextConfig.getCreateContextSceneList());
                if (phase == 1) {
                    reactPreCreateHelper.logStep("cur scene: " + preCreateRNContextConfig.getCreateContextSceneList());
                    // When the config covers all scenes, phase 1 pre-creates unconditionally;
                    // otherwise a deeplink or recovery condition must hold.
                    if (!preCreateRNContextConfig.allScene()) {
                        boolean hasLaunchData = false;
                        if (preCreateRNContextConfig.deeplinkScene()) {
                            Intent launchIntent = rNDecoupler.getLaunchIntentPrefetcher().getLaunchIntent();
                            reactPreCreateHelper.logStep("launchIntent: " + launchIntent);
                            // Pre-creation needs a launch intent carrying data; a null intent or
                            // an intent without a URI counts as no deeplink.
                            if ((launchIntent != null ? launchIntent.getData() : null) != null) {
                                hasLaunchData = true;
                            }
                            if (hasLaunchData) {
                                reactPreCreateHelper.preCreateContextForRN(preCreateRNContextConfig, phase);
                            } else if (preCreateRNContextConfig.recoverRNScene() && RecoverHelper.INSTANCE.isRecovering()) {
                                reactPreCreateHelper.preCreateContextForRN(preCreateRNContextConfig, phase);
                            } else {
                                reactPreCreateHelper.logStep("skip application preCreateContextForRN");
                            }
                        } else if (!preCreateRNContextConfig.recoverRNScene() || !RecoverHelper.INSTANCE.isRecovering()) {
                            reactPreCreateHelper.logStep("skip application preCreateContextForRN");
                        } else {
                            reactPreCreateHelper.preCreateContextForRN(preCreateRNContextConfig, phase);
                        }
                    } else {
                        reactPreCreateHelper.preCreateContextForRN(preCreateRNContextConfig, phase);
                    }
                } else if (phase == 2) {
                    // Set before the scene check, so warm-up is marked started even when phase 2
                    // skips pre-creation.
                    ReactPreCreateHelper.warmUpStarted.set(true);
                    if (!preCreateRNContextConfig.videoTabScene() || !rNDecoupler.getShopeeTaskHelper().isVideoTabLaunch()) {
                        reactPreCreateHelper.logStep("skip live auto phase preCreateContextForRN");
                    } else {
                        reactPreCreateHelper.preCreateContextForRN(preCreateRNContextConfig, phase);
                    }
                } else if (phase == 3) {
                    if (!preCreateRNContextConfig.deeplinkScene()) {
                        reactPreCreateHelper.logStep("skip deeplink preCreateContextForRN");
                    } else {
                        reactPreCreateHelper.preCreateContextForRN(preCreateRNContextConfig, phase);
                    }
                } else if (phase == 4) {
                    if (preCreateRNContextConfig.recoverRNScene() && RecoverHelper.INSTANCE.isRecovering()) {
                        reactPreCreateHelper.logStep("precreate for recovery to rn scene");
                        reactPreCreateHelper.preCreateContextForRN(preCreateRNContextConfig, phase);
                    } else {
                        reactPreCreateHelper.logStep("skip recovery to rn preCreateContextForRN");
                    }
                }
            }
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(th);
        }
    }
}
