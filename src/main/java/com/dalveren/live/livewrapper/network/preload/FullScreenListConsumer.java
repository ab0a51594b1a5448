/*
 * Adds nothing to FullScreenSuccessConsumer; from is kept there as the source the playlist is
 * stored under.
 */
package com.dalveren.live.livewrapper.network.preload;

/** A full screen playlist answer of a warm start's preload, handled as the cold start's. */
public final class FullScreenListConsumer extends FullScreenSuccessConsumer {
    public FullScreenListConsumer(String from) {
        super(from);
    }
}
