package com.dalveren.app.container.rn.react.perf;

import com.dalveren.app.container.rn.decouple.RNDecoupler;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Reads whether bundle updates may be skipped; any failure while reading is treated as do not
 * skip.
 */
public final class SkipUpdateBundleCheck implements Function0 {
    @Override public Object invoke() {
        Object result;
        try {
            boolean doSkip = false;
            // The remote skipUpdateBundle flag counts only when the optimisation switch is on; a
            // missing config means false.
            if (RNDecoupler.INSTANCE.getShopeeTaskHelper().isOptEnabled()) {
                JSONObject optConfig = RNContainerOptHelper.INSTANCE.getOptConfig();
                doSkip = optConfig != null && optConfig.optBoolean("skipUpdateBundle", false);
            }

            result = doSkip;
        } catch (Throwable exception) {
            result = kotlin.t.a(exception);
        }

        Boolean skip = result instanceof kotlin.s.b ? null : (Boolean) result;
        return skip != null ? skip : false;
    }
}
