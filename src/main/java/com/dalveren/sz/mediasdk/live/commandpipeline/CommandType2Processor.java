/*
 * Builds the type 2 command processor by passing the live config and logic bridge unchanged to the
 * BridgeCommandProcessor constructor; it declares no members of its own.
 */
package com.dalveren.sz.mediasdk.live.commandpipeline;

import com.dalveren.sz.mediasdk.live.pub.config.MediaLiveConfig;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.LogicBridgeContract;

/** The pipeline's processor of type 2 commands; its work is not in the tree. */
public final class CommandType2Processor extends BridgeCommandProcessor {
    public CommandType2Processor(MediaLiveConfig config, LogicBridgeContract bridge) {
        super(config, bridge);
    }
}
