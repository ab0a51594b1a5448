/*
 * Lets both web check modules share one mapping, with each supplying only its response constructor
 * as the factory.
 */
package com.dalveren.addons.esim.bridge.web;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addons.esim.EsimResult;

/**
 * Maps an EsimResult to the page's answer: a Success's value goes through toResponse, an Error
 * keeps its code and message.
 */
final class EsimCheckResults {
    interface ResponseFactory<R> {
        R toResponse(Boolean value);
    }

    private EsimCheckResults() {
    }

    static <R> AddonResult<R> toAddonResult(EsimResult<Boolean> result, ResponseFactory<R> factory) {
        // EsimResult can only be a Success or an Error, so anything that is not a Success is cast
        // to Error. For example, Error(1, "EuiccManager is not available") becomes an AddonResult
        // error with code 1 and that message.
        if (result instanceof EsimResult.Success) {
            return AddonResult.success(factory.toResponse(((EsimResult.Success<Boolean>) result).getValue()));
        }
        EsimResult.Error<Boolean> error = (EsimResult.Error<Boolean>) result;
        return AddonResult.error(error.getCode(), error.getMessage());
    }
}
