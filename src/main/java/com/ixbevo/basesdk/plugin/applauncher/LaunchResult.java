package com.ixbevo.basesdk.plugin.applauncher;

/**
 * Outcome of an app launch. The int values go out as tracking error codes, so they must keep their
 * numbers.
 */
public enum LaunchResult {
    /**
     * [AppInstalled] App installed
     */
    AppInstalled(0),
    /**
     * [InstallationDrawerTriggered] install drawer triggered
     */
    InstallationDrawerTriggered(1),
    FallbackUnsupportedApp(2),
    FallbackNotApplicable(3),
    FallbackDisabled(4),
    /**
     * [FallbackError] error occurred; fallback run
     */
    FallbackError(5),
    /**
     * Failed is what the callback gets when no activity is available or no handler exists.
     */
    Failed(6);

    private final int value;

    LaunchResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
