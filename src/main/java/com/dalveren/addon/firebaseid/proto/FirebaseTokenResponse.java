/*
 * Immutable success payload of the token call, built by FirebaseIdResults.token; it holds null if
 * the service returned null.
 */
package com.dalveren.addon.firebaseid.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * The Firebase instance id token.
 */
public class FirebaseTokenResponse extends JsonModel {
    private final String token;

    public FirebaseTokenResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
