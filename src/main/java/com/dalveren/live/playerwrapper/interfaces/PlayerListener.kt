/*
 * One-method callback through which a player reports its teardown.
 */
package com.dalveren.live.playerwrapper.interfaces

/** Hears a player's life: it is told when the player is detached (torn down). */
interface PlayerListener {
    fun onPlayerDetached(player: Player)
}
