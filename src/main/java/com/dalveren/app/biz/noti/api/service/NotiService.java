/*
 * Lists what other modules may ask of notifications; implementers override the defaults.
 */
package com.dalveren.app.biz.noti.api.service;

/**
 * What the notification module offers the rest of the app.
 */
public interface NotiService {

    /** The notification part's React bridges; null while the part gives none. */
    default NotiBridgeService getNotiBridgeService() {
        // Callers must check for null.
        return null;
    }
}
