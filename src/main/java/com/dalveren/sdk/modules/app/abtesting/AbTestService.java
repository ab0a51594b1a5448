package com.dalveren.sdk.modules.app.abtesting;

/**
 * The host app's A/B experiments as the SDK reads them.
 */
public interface AbTestService {
    /** Whether the user is in {@code group} of the experiment {@code experiment}. */
    boolean isInGroup(String experiment, String group);
}
