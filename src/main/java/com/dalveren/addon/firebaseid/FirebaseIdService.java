/*
 * Two synchronous getters; callers wrap them in FirebaseIdResults so that failures are caught.
 */
package com.dalveren.addon.firebaseid;

/**
 * The app instance's Firebase id and its token.
 */
public interface FirebaseIdService {
    String getId();

    String getToken();
}
