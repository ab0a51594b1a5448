package com.dalveren.leego.adapter.navigateMode;

/**
 * Stand-in for the DRE (leego) renderer's navigate pattern, an outside rendering engine that is not
 * rebuilt here: only the version code the app's pattern comparators read (null when unknown).
 */
public class DRENavigatePatternMode {
    private final Long versionCode;

    public DRENavigatePatternMode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public Long getVersionCode() {
        return versionCode;
    }
}
