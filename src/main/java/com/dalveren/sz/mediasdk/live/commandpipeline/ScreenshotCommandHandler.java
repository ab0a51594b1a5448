/*
 * Builds the handler for screenshot commands from the live config and logic bridge, passing both
 * to BridgeCommandProcessor. Its nested Request holds the one value a screenshot result is
 * reported with.
 */
package com.dalveren.sz.mediasdk.live.commandpipeline;

import com.dalveren.sz.mediasdk.live.pub.config.MediaLiveConfig;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.LogicBridgeContract;

/**
 * The pipeline's handler of type 1, screenshot, commands: a screenshot's upload is followed by
 * {@link ScreenshotCommandProcessor}, which reports its result under this handler's config.
 */
public final class ScreenshotCommandHandler extends BridgeCommandProcessor {
    public ScreenshotCommandHandler(MediaLiveConfig config, LogicBridgeContract bridge) {
        super(config, bridge);
    }

    /** One screenshot request: the value its result is reported with. */
    public static final class Request {
        /**
         * Final and set once, so each request keeps the value it was created with.
         */
        public final String callbackValue;

        public Request(String callbackValue) {
            this.callbackValue = callbackValue;
        }
    }
}
