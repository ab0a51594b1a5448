/*
 * Declares what the wrapper uses on a live player: stopping it, destroying it and reaching its
 * listener.
 */
package com.dalveren.live.playerwrapper.interfaces

/** A live player as the live player SDK hands it to the wrapper. */
interface Player {
    /** Stops playing; [clearLastFrame] drops the frame shown, [release] also lets go of the stream. */
    fun stop(clearLastFrame: Boolean, release: Boolean = false)

    fun destroy()

    /**
     * The return type allows null, so callers must check it before use.
     */
    fun getPlayerListener(): PlayerListener?
}
