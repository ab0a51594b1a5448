/*
 * Static helper the call modules use to turn a request into a result.
 */
package com.dalveren.addons.call.bridge;

import android.app.Activity;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addons.call.CallHandler;
import com.dalveren.addons.call.proto.CallRequest;

/**
 * The answer to a call request, shared by the React Native and web modules: 2001 without an
 * activity, 1 when the handler could not dial, else success.
 */
public final class CallResults {
    private CallResults() {
    }

    public static AddonResult<JsonModel> makeCall(CallHandler handler, Activity activity, CallRequest request) {
        // Checked first, so with no activity the handler is never called and the code is 2001,
        // even when the request is also null.
        if (activity == null) {
            return AddonResult.error(2001, "Activity is null");
        }
        // A null request fails with code 1 before the handler runs. A false from the handler also
        // gives code 1, so a page cannot tell the two apart.
        if (request == null || !handler.makeCall(activity, request)) {
            return AddonResult.error(1, "Call failed");
        }
        return AddonResult.success();
    }
}
