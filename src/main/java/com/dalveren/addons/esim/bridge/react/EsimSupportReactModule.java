package com.dalveren.addons.esim.bridge.react;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addons.esim.EsimResult;
import com.dalveren.addons.esim.EsimService;
import com.dalveren.addons.esim.proto.CheckESIMDirectInstallSupportResponse;
import com.dalveren.addons.esim.proto.CheckESIMSupportResponse;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

/**
 * Adapts EsimService results for the React bridge; errors are resolved, not rejected, so callers
 * always receive an AddonResult.
 */
public final class EsimSupportReactModule extends ReactModuleHelper {
    @NotNull
    public final EsimService service;

    public EsimSupportReactModule(@NotNull EsimService service) {
        this.service = service;
    }

    /**
     * Runs the service check synchronously on the calling thread, then resolves exactly once.
     */
    public final void checkDirectInstallSupport(
            @NotNull BridgeCallback<AddonResult<CheckESIMDirectInstallSupportResponse>> callback) {
        EsimResult<Boolean> directInstallSupport = service.checkDirectInstallSupport();
        // A Success value becomes the response flag; an Error keeps its code and message in the
        // AddonResult.
        if (directInstallSupport instanceof EsimResult.Success) {
            Boolean successValue = (Boolean) ((EsimResult.Success) directInstallSupport).getValue();
            callback.resolve(AddonResult.success(new CheckESIMDirectInstallSupportResponse(successValue)));
        } else if (directInstallSupport instanceof EsimResult.Error) {
            EsimResult.Error errorValue = (EsimResult.Error) directInstallSupport;
            callback.resolve(AddonResult.error(errorValue.getCode(), errorValue.getMessage()));
        } else {
            // Reached only if EsimResult gains a subtype not handled here; the callback is then
            // never resolved.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Same mapping as checkDirectInstallSupport, but for the general eSIM support check.
     */
    public final void checkSupport(
            @NotNull BridgeCallback<AddonResult<CheckESIMSupportResponse>> callback) {
        EsimResult<Boolean> checkEsimSupport = service.checkSupport();
        if (checkEsimSupport instanceof EsimResult.Success) {
            Boolean successValue = (Boolean) ((EsimResult.Success) checkEsimSupport).getValue();
            callback.resolve(AddonResult.success(new CheckESIMSupportResponse(successValue)));
        } else if (checkEsimSupport instanceof EsimResult.Error) {
            EsimResult.Error errorValue = (EsimResult.Error) checkEsimSupport;
            callback.resolve(AddonResult.error(errorValue.getCode(), errorValue.getMessage()));
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
