// Stands for the live plugin's auto full screen (not in the tree): the pending and cancelled
// flags, the entries marked, and a check that refuses until a result is set.
package com.dalveren.live.livewrapper.autofullscreen

import android.util.Pair

object AutoFullScreen {
    class Controller {
        @JvmField var waitingFirstActivity = true
        @JvmField var rejectedPreload = true
        @JvmField var coldRecoveryPreload = true
        fun setWaitingFirstActivity(value: Boolean) { waitingFirstActivity = value }
        fun setRejectedPreload(value: Boolean) { rejectedPreload = value }
        fun setColdRecoveryPreload(value: Boolean) { coldRecoveryPreload = value }
    }

    @JvmField val lock = Any()
    @JvmField var autoEnterPending = false
    @JvmField var cancelled = false
    @JvmField val controller = Controller()
    @JvmField var checkResult: Pair<Boolean, String> = Pair(false, "auto full screen off")
    @JvmField var entered = 0
    @JvmField var notified = 0

    @JvmStatic fun checkAutoEnter(): Pair<Boolean, String> = checkResult
    @JvmStatic fun markEnter() { entered++ }
    @JvmStatic fun notifyEnter() { notified++ }
}
