/*
 * Keeps the mix tab's tab change listeners in one static set that is shared across the process.
 */
package com.dalveren.sz.bizcommon.mixtab;

import com.dalveren.sz.bizcommon.mixtab.tab.TabChangeListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The mix tab's tab change listeners; a listener registered twice is kept once. */
public final class MixTabListenerRegistry {
    /**
     * CopyOnWriteArraySet allows iterating while others register or unregister, without locking.
     * Each write copies the array, which suits a small set of listeners.
     */
    private static final Set<TabChangeListener> LISTENERS = new CopyOnWriteArraySet<>();

    private MixTabListenerRegistry() {
    }

    public static void register(TabChangeListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(TabChangeListener listener) {
        // Removing null, or a listener that is not registered, does nothing.
        LISTENERS.remove(listener);
    }

}
