package com.dalveren.addons.esim.bridge.react;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addons.esim.EsimResult;
import com.dalveren.addons.esim.EsimService;
import com.dalveren.addons.esim.proto.CheckESIMDirectInstallSupportResponse;
import com.dalveren.addons.esim.proto.CheckESIMSupportResponse;
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper;
import com.dalveren.react.sdkv2.bridge.modules.base.BridgeCallback;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

/**
 * Identical to EsimSupportReactModule but resolves through the second SDK's BridgeCallback type.
 */
public final class EsimSupportReactModuleV2 extends ReactModuleHelper {
    @NotNull
    public final EsimService service;

    public EsimSupportReactModuleV2(@NotNull EsimService service) {
        this.service = service;
    }

    /**
     * Synchronous call, resolved once; errors also travel through resolve with their code and
     * message.
     */
    public final void checkDirectInstallSupport(
            @NotNull BridgeCallback<AddonResult<CheckESIMDirectInstallSupportResponse>> callback) {
        EsimResult<Boolean> directInstallSupport = service.checkDirectInstallSupport();
        if (directInstallSupport instanceof EsimResult.Success) {
            Boolean successValue = (Boolean) ((EsimResult.Success) directInstallSupport).getValue();
            callback.resolve(AddonResult.success(new CheckESIMDirectInstallSupportResponse(successValue)));
        } else if (directInstallSupport instanceof EsimResult.Error) {
            EsimResult.Error errorValue = (EsimResult.Error) directInstallSupport;
            callback.resolve(AddonResult.error(errorValue.getCode(), errorValue.getMessage()));
        } else {
            // Any unhandled EsimResult subtype throws here and leaves the callback unresolved.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Same pattern for the general support check.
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
