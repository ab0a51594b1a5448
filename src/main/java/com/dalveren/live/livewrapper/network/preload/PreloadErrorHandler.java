package com.dalveren.live.livewrapper.network.preload;

/** A warm start's failed play page playlist preload, ended as the cold start's. */
public final class PreloadErrorHandler extends PreloadResultConsumer {
}
