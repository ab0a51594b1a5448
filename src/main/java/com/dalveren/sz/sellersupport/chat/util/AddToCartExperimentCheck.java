package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.sdk.SdkManager;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.abtesting.AbTestService;

import kotlin.jvm.functions.Function0;

public final class AddToCartExperimentCheck implements Function0 {

    @Override
    public final Object invoke() {
        boolean result = false;
        // Both experiment checks run only while the default-on toggle is true; otherwise the
        // result is false.
        if ((Boolean) ChatFeatureFlags.defaultOnToggle.getValue()) {
            // The scan-source check wins first; the SDK A/B service is only asked if it misses.
            if (ScanSourceUtil.INSTANCE.isHitExperiment("chat_add_to_cart_btn", "atc")) {
                result = true;
            } else {
                boolean inExperiment = false;
                try {
                    SdkModule modules = SdkManager.modules();
                    if (modules != null) {
                        AbTestService abTest = modules.abTest;
                        if (abTest != null && abTest.isInGroup("chat_add_to_cart_btn", "atc")) {
                            inExperiment = true;
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
                // Any exception from the A/B service counts as not in the group.
                result = inExperiment;
            }
        }
        return result;
    }
}
