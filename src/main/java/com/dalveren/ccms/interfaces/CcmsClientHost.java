/*
 * Every getter has a default of null, false or zero, and both fetch notices do nothing by default,
 * so a host that overrides nothing reports no identity and ignores every fetch.
 */
package com.dalveren.ccms.interfaces;

import java.util.Map;

/**
 * What the host app tells the CCMS client and hears back from it: the client's identity (device,
 * session, app, language, region, opt-in, tags, user) and the end of each config fetch. Every
 * member has a default, so a host implements only the side it serves.
 */
public interface CcmsClientHost {
    default String getDeviceId() {
        return null;
    }

    default String getSessionId() {
        return null;
    }

    default String getAppId() {
        return null;
    }

    default String getLanguage() {
        return null;
    }

    default String getRegion() {
        return null;
    }

    /**
     * Defaults to false, so a host that does not override it is opted out.
     */
    default boolean isCcmsOptIn() {
        return false;
    }

    default Map<String, String> tag() {
        return null;
    }

    /**
     * Zero is what a host that does not override it reports.
     */
    default long userId() {
        return 0L;
    }

    /** A config fetch failed. */
    default void onFetchFailed() {
    }

    /** A config fetch succeeded and its modules are stored. */
    default void onFetchSuccess() {
    }
}
