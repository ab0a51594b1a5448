/*
 * Returns the notification part's network processors as a non-null list, to be added to the app's
 * registry.
 */
package com.dalveren.app.biz.noti.api.service.client;

import com.dalveren.app.network.processors.NetworkProcessor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The notification part's long-connection processors, which the part adds to the app's network
 * processor registry at the start.
 */
public interface NotiNetworkProcessorClient {
    @NotNull
    List<NetworkProcessor> getNetworkProcessors();
}
