// Stands for the live plugin's follow-up auto-landing check (not in the tree): it counts its runs.
package com.dalveren.live.livewrapper.provider

class AutoLandingCheckTask : Runnable {
    override fun run() {
        runs++
    }

    companion object {
        @JvmField var runs = 0
    }
}
