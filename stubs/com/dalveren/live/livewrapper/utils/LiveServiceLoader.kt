// Stands for the live plugin's service loader (not in the tree): the plugin that would register the
// live service in the service router is absent, so loading and init only count the calls.
package com.dalveren.live.livewrapper.utils

object LiveServiceLoader {
    @JvmField var loads = 0
    @JvmField var inits = 0

    @JvmStatic
    fun loadService() {
        loads++
    }

    @JvmStatic
    fun initService() {
        inits++
    }

    @JvmField var registers = 0

    @JvmStatic
    fun registerService() {
        registers++
    }
}
