// Stands for the live plugin's delayed pre-request (not in the tree): it keeps the listener and
// whether the request comes from the full screen entry, and counts its runs.
package com.dalveren.live.livewrapper.provider

class DelayedPreRequestTask(@JvmField val listener: AutoLandingListener, @JvmField val fromFullScreenEntry: Boolean) : Runnable {
    override fun run() {
        runs++
    }

    companion object {
        @JvmField var runs = 0
    }
}
