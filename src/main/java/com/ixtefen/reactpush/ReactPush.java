package com.ixtefen.reactpush;

import com.google.gson.Gson;
import com.ixtefen.reactpush.util.Logger2;
import com.ixtefen.reactpush.util.Logger3;

/**
 * Static facade of the bundle library, filled by the host application at start: its logger,
 * status callback, remote toggle and shared Gson.
 */
public final class ReactPush {
    /** The library's logger, set by the host. */
    public static Logger2 AppLogger;

    /** Receives sync status for the developer status view; null when none is shown. */
    public static Logger3 statusCallback;

    /** Remote toggle of the library, set by the host from remote config. */
    public static boolean remoteToggle;

    /** The library's shared Gson. */
    public static final Gson GsonHolder = new Gson();

    private ReactPush() {
    }
}
