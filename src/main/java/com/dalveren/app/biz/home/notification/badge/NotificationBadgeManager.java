/*
 * Holds the three dependencies it is built with as public final fields and adds no behaviour of
 * its own, so callers read what they need straight from them.
 */
package com.dalveren.app.biz.home.notification.badge;

/** The home tabs' notification badges: the follow counts, the region and the network event bus. */
public class NotificationBadgeManager {

    public final com.dalveren.app.biz.home.data.viewmodel.FollowCounter followCounter;
    public final com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore regionConfigStore;
    public final com.dalveren.app.infra.utils.AppComponent deps;

    /**
     * No argument is checked, so a null is stored in its field as is.
     */
    public NotificationBadgeManager(com.dalveren.app.biz.home.data.viewmodel.FollowCounter followCounter,
            com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore regionConfigStore,
            com.dalveren.app.infra.utils.AppComponent deps) {
        this.followCounter = followCounter;
        this.regionConfigStore = regionConfigStore;
        this.deps = deps;
    }
}
