package com.dalveren.app.biz.noti.impl.service.client;

import com.dalveren.addon.databridge.impl.DataBridgeProvider;
import com.dalveren.addon.databridge.impl.DataBridgeUpdater;
import com.dalveren.app.biz.noti.api.data.store.noti.ringtone.RingtoneStore;
import com.dalveren.app.biz.noti.api.service.client.NotiDataBridgeClient;
import com.dalveren.app.biz.noti.impl.react.databridge.ARUnreadCountProvider;
import com.dalveren.app.biz.noti.impl.react.databridge.ARUnreadCountsProvider;
import com.dalveren.app.biz.noti.impl.react.databridge.CartCountProvider;
import com.dalveren.app.biz.noti.impl.react.databridge.NotiBottomBarBadgeUpdater;
import com.dalveren.app.biz.noti.impl.react.databridge.NotificationRingtoneDetailsProvider;
import com.dalveren.app.biz.noti.impl.react.databridge.NotificationRingtoneToggleUpdater;
import com.dalveren.app.biz.noti.impl.react.databridge.TotalUnreadCountOverridesUpdater;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the data providers and updaters for the notification feature, with one ringtone
 * provider and one ringtone updater per entry in RINGTONE_TYPES.
 */
public final class NotiDataBridgeRegistry implements NotiDataBridgeClient {

    @NotNull
    public static final List<Integer> RINGTONE_TYPES;

    @NotNull
    public final RingtoneStore ringtoneStore;

    static {
        // Read-only list of ringtone type ids. Adding an id here adds both a details provider and
        // a toggle updater for it.
        RINGTONE_TYPES = CollectionsKt.listOf(new Integer[]{0, 1, 2});
    }

    public NotiDataBridgeRegistry(@NotNull RingtoneStore ringtoneStore) {
        this.ringtoneStore = ringtoneStore;
    }

    @Override
    @NotNull
    public List<DataBridgeProvider> getDataProviders() {
        // The fixed providers come first and the ringtone providers follow in RINGTONE_TYPES
        // order, so three types give six providers in all.
        List<DataBridgeProvider> b = CollectionsKt.createListBuilder();
        ((ListBuilder) b).add(new CartCountProvider());
        ((ListBuilder) b).add(new ARUnreadCountProvider());
        ((ListBuilder) b).add(new ARUnreadCountsProvider());
        // Every provider built here shares the one ringtoneStore passed to the constructor.
        for (int i : RINGTONE_TYPES) {
            ((ListBuilder) b).add(new NotificationRingtoneDetailsProvider(this.ringtoneStore, i));
        }
        // Building the list freezes it, so callers get a list that cannot be changed.
        return CollectionsKt.build(b);
    }

    @Override
    @NotNull
    public List<DataBridgeUpdater> getDataUpdaters() {
        // Two fixed updaters come first, then one toggle updater per ringtone type, so three types
        // give five updaters.
        List<DataBridgeUpdater> b = CollectionsKt.createListBuilder();
        ((ListBuilder) b).add(new NotiBottomBarBadgeUpdater());
        ((ListBuilder) b).add(new TotalUnreadCountOverridesUpdater());
        for (int i : RINGTONE_TYPES) {
            ((ListBuilder) b).add(new NotificationRingtoneToggleUpdater(i));
        }
        return CollectionsKt.build(b);
    }
}
