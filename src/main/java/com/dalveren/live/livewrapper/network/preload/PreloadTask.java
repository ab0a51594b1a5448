/*
 * The flag tells an implementation whether the app started cold or warm.
 */
package com.dalveren.live.livewrapper.network.preload;

/** One live feed preload that the preload manager runs: on a cold start or a warm one. */
public interface PreloadTask {
    void preload(boolean isColdStart);
}
