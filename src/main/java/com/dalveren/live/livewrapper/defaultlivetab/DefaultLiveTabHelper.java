/*
 * The host writes the static field directly. Volatile makes a value set on one thread visible to
 * getConfig on the others.
 */
package com.dalveren.live.livewrapper.defaultlivetab;

import com.dalveren.live.livewrapper.LiveWrapperConfig;

/** The default live tab's settings, as the host set them; null while it has set none. */
public final class DefaultLiveTabHelper {
    public static volatile LiveWrapperConfig config;

    private DefaultLiveTabHelper() {
    }

    public static LiveWrapperConfig getConfig() {
        return config;
    }
}
