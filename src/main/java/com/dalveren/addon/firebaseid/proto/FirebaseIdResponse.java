/*
 * Immutable success payload of the id call, built by FirebaseIdResults.id from the service's
 * value.
 */
package com.dalveren.addon.firebaseid.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * The Firebase instance id.
 */
public class FirebaseIdResponse extends JsonModel {
    private final String id;

    public FirebaseIdResponse(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
