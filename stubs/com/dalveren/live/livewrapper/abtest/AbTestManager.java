// Stands for the live plugin's A/B manager (not in the tree): it notes that it was set up and how
// often a refresh was asked for; there is no A/B service to fetch from.
package com.dalveren.live.livewrapper.abtest;

public final class AbTestManager {
    public static final AbTestManager INSTANCE = new AbTestManager();

    public static volatile boolean initialized;
    public volatile int refreshCount;

    private AbTestManager() {
    }

    public static void init() {
        initialized = true;
    }

    public void refresh() {
        refreshCount++;
    }
}
