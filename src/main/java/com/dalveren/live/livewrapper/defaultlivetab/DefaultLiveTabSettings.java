/*
 * One shared settings object, reached through getSettings, carries switches that the host flips
 * and readers poll at each use.
 */
package com.dalveren.live.livewrapper.defaultlivetab;

/** The default live tab's switches, as the host set them; each is off until then. */
public final class DefaultLiveTabSettings {
    /** One switch of the settings. */
    public static final class Switch {
        /**
         * Volatile, so a flip made on the host's thread is seen by readers on any other thread. A
         * new Switch starts false.
         */
        public volatile boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    private static final DefaultLiveTabSettings SETTINGS = new DefaultLiveTabSettings();

    /** On: the device score is written at once, retried on the worker's handler; off: on the retry path. */
    public final Switch reportSwitch = new Switch();

    public static DefaultLiveTabSettings getSettings() {
        return SETTINGS;
    }
}
