// Stands for the live plugin's class preload (not in the tree): it loads the named class if the
// build has it.
package com.dalveren.live.livewrapper.utils

class ClassPreloadTask(@JvmField val className: String) : Runnable {
    override fun run() {
        try {
            Class.forName(className)
        } catch (e: Throwable) {
        }
    }
}
