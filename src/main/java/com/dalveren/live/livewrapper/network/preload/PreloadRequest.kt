/*
 * Lets PreloadManager.request be posted to a handler or executor as a Runnable.
 */
package com.dalveren.live.livewrapper.network.preload

/** A posted live feed preload: runs the preload manager's request. */
class PreloadRequest : Runnable {
    override fun run() {
        PreloadManager.request()
    }
}
