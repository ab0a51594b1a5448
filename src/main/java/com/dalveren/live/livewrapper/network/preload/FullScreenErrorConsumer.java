/*
 * Every error, of any kind, ends the request the same way as an empty playlist answer does:
 * through PreloadFlagRunnable with false.
 */
package com.dalveren.live.livewrapper.network.preload;

import io.reactivex.functions.Consumer;

/** A failed full screen playlist preload: the request ends plainly, so the next preload is scheduled. */
public class FullScreenErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        new PreloadFlagRunnable(false).run();
    }
}
