package com.dalveren.app.biz.noti.impl.service.client;

import com.dalveren.app.biz.noti.api.service.client.NotiNetworkProcessorClient;
import com.dalveren.app.biz.noti.impl.network.processors.noti.NotiRequestProcessor;
import com.dalveren.app.biz.noti.impl.network.processors.noti.NotiResponseProcessor;
import com.dalveren.app.biz.noti.impl.notification.NotificationProcessor;
import com.dalveren.app.network.processors.NetworkProcessor;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the network processors for the notification feature as one fixed list.
 */
public final class NotiNetworkProcessorProvider implements NotiNetworkProcessorClient {
    @Override
    @NotNull
    public List<NetworkProcessor> getNetworkProcessors() {
        // Creates new processor instances on every call. The list itself cannot be changed.
        return CollectionsKt.listOf(new NetworkProcessor[]{new NotificationProcessor(), new NotiRequestProcessor(), new NotiResponseProcessor()});
    }
}
