/*
 * Hands over the notification part's data bridge providers and updaters as two separate non-null
 * lists, which the caller adds to its own.
 */
package com.dalveren.app.biz.noti.api.service.client;

import com.dalveren.addon.databridge.impl.DataBridgeProvider;
import com.dalveren.addon.databridge.impl.DataBridgeUpdater;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The notification part's data bridge providers and updaters, which the React init service adds to
 * its own.
 */
public interface NotiDataBridgeClient {
    @NotNull
    List<DataBridgeProvider> getDataProviders();

    @NotNull
    List<DataBridgeUpdater> getDataUpdaters();
}
