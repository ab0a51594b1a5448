/*
 * Ends a failed play page playlist preload by changing PreloadManager's static state directly.
 */
package com.dalveren.live.livewrapper.network.preload;

import io.reactivex.functions.Consumer;

/**
 * A failed play page playlist preload: only the list request's flag is cleared (the playlist
 * preload never sets the play flag) and the request counted as finished.
 */
public class PreloadResultConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        // Cleared before notifyRequestFinished, so the manager no longer counts a request as
        // running when the finish is announced.
        PreloadManager.isRequesting = false;
        PreloadManager.notifyRequestFinished();
    }
}
