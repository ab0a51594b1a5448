// Stands for the live plugin's toggles (not in the tree): its flag bits, none set.
package com.dalveren.live.livewrapper.abtest.toggle

class LiveToggle {
    @JvmField var flags = 0L

    fun getFlags(): Long = flags

    companion object {
        @JvmField val instance = LiveToggle()
    }
}
