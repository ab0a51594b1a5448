/*
 * Every error, of any kind, ends the request through PreloadResetRunnable, run at once on the
 * calling thread.
 */
package com.dalveren.live.livewrapper.network.preload;

import io.reactivex.functions.Consumer;

/** A failed for-you or full screen preload: the request is over, and a waiting player preload runs. */
public class PreloadErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        new PreloadResetRunnable().run();
    }
}
