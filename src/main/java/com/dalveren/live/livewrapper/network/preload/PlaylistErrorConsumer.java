package com.dalveren.live.livewrapper.network.preload;

/** A warm start's failed for-you preload, ended as the cold start's. */
public final class PlaylistErrorConsumer extends PreloadErrorConsumer {
}
