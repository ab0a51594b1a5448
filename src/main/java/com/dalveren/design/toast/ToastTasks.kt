/*
 * All five run() bodies make the same call to ToastManager.instance.showNextToast(), so whichever
 * task is posted, the same code runs; only the class differs, and none of them keeps any state.
 */
package com.dalveren.design.toast

/**
 * The tasks ToastBuilder and ToastManager post to the main thread; each shows the head of the queue.
 */
internal class ShowNextToastTask : Runnable {
    override fun run() {
        ToastManager.instance.showNextToast()
    }
}

internal class ShowNextAfterCompleteTask : Runnable {
    override fun run() {
        ToastManager.instance.showNextToast()
    }
}

internal class RemoveRequestTask : Runnable {
    override fun run() {
        ToastManager.instance.showNextToast()
    }
}

internal class ResumeToastTask : Runnable {
    override fun run() {
        ToastManager.instance.showNextToast()
    }
}

internal class StartToastTask : Runnable {
    override fun run() {
        ToastManager.instance.showNextToast()
    }
}
