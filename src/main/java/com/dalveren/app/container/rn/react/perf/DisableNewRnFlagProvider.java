package com.dalveren.app.container.rn.react.perf;

import com.dalveren.app.container.rn.decouple.RNDecoupler;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Reads "disableNewRN" from the opt config, but only while task optimisation is enabled.
 */
public final class DisableNewRnFlagProvider implements Function0 {
    @Override
    public final Object invoke() {
        Object result;
        boolean z;
        try {
            Result.Companion companion = Result.Companion;
            if (RNDecoupler.INSTANCE.getShopeeTaskHelper().isTaskOptEnabled()) {
                JSONObject config = RNContainerOptHelper.INSTANCE.getOptConfig();
                z = false;
                // A null config, a missing key or a disabled task optimisation all yield false.
                if (config != null) {
                    z = config.optBoolean("disableNewRN", false);
                }
            } else {
                z = false;
            }
            result = Boolean.valueOf(z);
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        // Any throwable from the lookup becomes null here, and the null check below then returns
        // false.
        if (result instanceof Result.Failure) {
            result = null;
        }
        Boolean flag = (Boolean) result;
        if (flag != null) {
            return Boolean.valueOf(flag.booleanValue());
        }
        return Boolean.FALSE;
    }
}
