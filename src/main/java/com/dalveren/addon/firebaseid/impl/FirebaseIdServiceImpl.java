/*
 * Passes both getters to the FirebaseInstanceId singleton, fetching it on every call instead of
 * caching it.
 */
package com.dalveren.addon.firebaseid.impl;

import com.dalveren.addon.firebaseid.FirebaseIdService;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Reads the id and token from Firebase Instance ID of the default Firebase app (which must have
 * been initialised; otherwise the calls throw).
 */
public final class FirebaseIdServiceImpl implements FirebaseIdService {
    @Override
    public String getId() {
        // Exceptions propagate from here; FirebaseIdResults turns them into error 1.
        return FirebaseInstanceId.getInstance().getId();
    }

    @Override
    public String getToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
