/*
 * Bundles a screen's update manager with the update store it reads, both fixed at construction and
 * public; the activity component hands it out through inAppUpdateAddon().
 */
package com.dalveren.app.commonbiz.baseui.inappupdate.addon;

import com.dalveren.app.commonbiz.baseui.inappupdate.impl.InAppUpdateManager;
import com.dalveren.inappupdate.store.InAppUpdateStore;

/**
 * A screen's in-app update addon: the screen's update manager and the update store it reads.
 */
public class InAppUpdateAddon {
    public final InAppUpdateManager inAppUpdateManager;
    public final InAppUpdateStore inAppUpdateStore;

    public InAppUpdateAddon(InAppUpdateManager inAppUpdateManager, InAppUpdateStore inAppUpdateStore) {
        this.inAppUpdateManager = inAppUpdateManager;
        this.inAppUpdateStore = inAppUpdateStore;
    }
}
