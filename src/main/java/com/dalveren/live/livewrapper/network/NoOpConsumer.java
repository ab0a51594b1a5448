/*
 * Its accept has no effect, so wiring it in changes nothing about how the error travels on.
 */
package com.dalveren.live.livewrapper.network;

import io.reactivex.functions.Consumer;

/** Sees a live request's error on its way and leaves it to the subscriber's own error consumer. */
public final class NoOpConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
    }
}
