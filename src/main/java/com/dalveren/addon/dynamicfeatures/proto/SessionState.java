/*
 * Immutable snapshot of a download session handed to SessionStateListener: an int status code and
 * the modules it concerns.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import java.util.List;

/**
 * One state of a module download session: 5 downloaded, 6 failed, 7 cancelled, 8 needs the user's
 * confirmation (lower values are steps on the way); with the names of the session's modules.
 */
public final class SessionState {
    private final int status;
    /**
     * Stored without a copy, so it is the very list the caller passed.
     */
    private final List<String> moduleNames;

    public SessionState(int status, List<String> moduleNames) {
        this.status = status;
        this.moduleNames = moduleNames;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getModuleNames() {
        return moduleNames;
    }
}
