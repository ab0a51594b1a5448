/*
 * Adds nothing to PreloadSuccessConsumer; from is passed up unchanged.
 */
package com.dalveren.live.livewrapper.network.preload;

/** A for-you answer of a warm start's preload, handled as the cold start's. */
public final class PlaylistSuccessConsumer extends PreloadSuccessConsumer {
    public PlaylistSuccessConsumer(String from) {
        super(from);
    }
}
