/*
 * Every answer here depends on the enabled flag. isMixTabEnabled and isMixTabOpen give the same
 * result as isEnabled.
 */
package com.dalveren.sz.bizcommon.mixtab;

/**
 * Answers about the mix tab from {@link MixTabConfig}: whether it is on (the home screen's toggle,
 * the preloads and the for-you request follow it), unified, and with its live room.
 */
public final class MixTabUtils {
    private MixTabUtils() {
    }

    public static boolean isEnabled() {
        return MixTabConfig.getInstance().isEnabled();
    }

    public static boolean isMixTabEnabled() {
        return isEnabled();
    }

    /** Whether the mix tab is open, so the for-you endpoint serves the landing request. */
    public static boolean isMixTabOpen() {
        return isEnabled();
    }

    public static boolean isUnifyMixTab() {
        return MixTabConfig.isUnifyFrameworkEnabled();
    }

    /** Whether the live room opens in place of the mix tab's tabs. */
    public static boolean isLiveRoomEnabled() {
        MixTabConfig config = MixTabConfig.getInstance();
        // liveRoomEnabled alone is not enough: enabled=false with liveRoomEnabled=true gives
        // false.
        return config.isEnabled() && config.liveRoomEnabled;
    }
}
