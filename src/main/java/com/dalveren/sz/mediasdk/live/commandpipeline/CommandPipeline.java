package com.dalveren.sz.mediasdk.live.commandpipeline;

import com.dalveren.sz.mediasdk.endpoint.MediaEndpointConfig;
import com.dalveren.sz.mediasdk.live.pub.config.MediaLiveConfig;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.LogicBridgeContract;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Maps each command type to its processors. Types 4 and 7 have none, and type 0 is only registered
 * while the endpoint config is on.
 */
public final class CommandPipeline {
    public final MediaLiveConfig config;

    @NotNull
    public final HashMap<Integer, List<CommandProcessor>> processorsByType;

    public CommandPipeline(
            MediaLiveConfig config,
            LogicBridgeContract bridge
    ) {
        this.config = config;

        processorsByType = new HashMap<>();
        if (MediaEndpointConfig.isEnabled()) {
            // Each list holds one processor; the lists are built once here and are never refilled.
            processorsByType.put(0, CollectionsKt.listOf(new CommandType0Processor(config)));
        }
        processorsByType.put(1, CollectionsKt.listOf(new ScreenshotCommandHandler(config, bridge)));
        processorsByType.put(2, CollectionsKt.listOf(new CommandType2Processor(config, bridge)));
        processorsByType.put(3, CollectionsKt.listOf(new CommandType3Processor(config, bridge)));
        processorsByType.put(5, CollectionsKt.listOf(new CommandType5Processor(config, bridge)));
        processorsByType.put(6, CollectionsKt.listOf(new CommandType6Processor(config, bridge)));
        processorsByType.put(8, CollectionsKt.listOf(new CommandType8Processor(config, bridge)));
    }
}
