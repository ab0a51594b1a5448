/*
 * Keeps the live media config for type 0 commands; unlike the other numbered processors it
 * implements CommandProcessor directly and gets no logic bridge.
 */
package com.dalveren.sz.mediasdk.live.commandpipeline;

import com.dalveren.sz.mediasdk.live.pub.config.MediaLiveConfig;

/** The pipeline's processor of type 0 commands; its work is not in the tree. */
public final class CommandType0Processor implements CommandProcessor {
    public final MediaLiveConfig config;

    public CommandType0Processor(MediaLiveConfig config) {
        this.config = config;
    }
}
