/*
 * Static helpers that turn a synchronous FirebaseIdService call into an AddonResult, so the React
 * Native and web modules build identical answers.
 */
package com.dalveren.addon.firebaseid.bridge;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.firebaseid.FirebaseIdService;
import com.dalveren.addon.firebaseid.proto.FirebaseIdResponse;
import com.dalveren.addon.firebaseid.proto.FirebaseTokenResponse;

/**
 * Answers of the id and token calls, shared by the React Native and web modules: the value, or
 * error 1 with the message when the service throws.
 */
public final class FirebaseIdResults {
    private FirebaseIdResults() {
    }

    public static AddonResult<FirebaseIdResponse> id(FirebaseIdService service) {
        try {
            return AddonResult.success(new FirebaseIdResponse(service.getId()));
        } catch (Throwable e) {
            // Catching Throwable means any failure, such as an uninitialised Firebase app, becomes
            // error 1; String.valueOf turns a null message into the text "null".
            return AddonResult.error(1, String.valueOf(e.getMessage()));
        }
    }

    public static AddonResult<FirebaseTokenResponse> token(FirebaseIdService service) {
        try {
            // A null token still counts as success; only a throw produces error 1.
            return AddonResult.success(new FirebaseTokenResponse(service.getToken()));
        } catch (Throwable e) {
            return AddonResult.error(1, String.valueOf(e.getMessage()));
        }
    }
}
