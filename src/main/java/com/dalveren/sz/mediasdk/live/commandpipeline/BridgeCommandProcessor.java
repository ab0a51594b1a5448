/*
 * Base for command processors that need the live config and the logic bridge; subclasses pass both
 * to the constructor and reach them as public final fields.
 */
package com.dalveren.sz.mediasdk.live.commandpipeline;

import com.dalveren.sz.mediasdk.live.pub.config.MediaLiveConfig;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.LogicBridgeContract;

/** A command processor given the live config and the room's logic bridge. */
public abstract class BridgeCommandProcessor implements CommandProcessor {
    public final MediaLiveConfig config;
    public final LogicBridgeContract bridge;

    protected BridgeCommandProcessor(MediaLiveConfig config, LogicBridgeContract bridge) {
        this.config = config;
        this.bridge = bridge;
    }
}
