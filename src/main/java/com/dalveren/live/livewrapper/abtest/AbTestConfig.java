/*
 * Reads one A/B switch through AbTestHelper, so a missing, unreadable or non-boolean value leaves
 * the player preload on, because the default is false.
 */
package com.dalveren.live.livewrapper.abtest;

/** The live wrapper's A/B switches that the feed preload reads. */
public final class AbTestConfig {
    private AbTestConfig() {
    }

    /** Whether the player preload after a feed request is switched off. */
    public static boolean isPlayerPreloadDisabled() {
        return AbTestHelper.getBoolean("live_player_preload_disabled", false);
    }
}
