package com.dalveren.live.livewrapper.network.preload;

/** A warm start's failed full screen playlist preload, ended as the cold start's. */
public final class FullScreenListErrorConsumer extends FullScreenErrorConsumer {
}
