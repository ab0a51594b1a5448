package com.dalveren.live.playerwrapper

import com.dalveren.live.playerwrapper.interfaces.Player

/**
 * Callable teardown, so it can be passed wherever a () -> Unit task is expected.
 */
class PlayerDestroyAction(val player: Player) : () -> Unit {
    override fun invoke() {
        // Stop with the second flag left at its default before destroying the player
        player.stop(true)
        player.destroy()
        // Listener hears of detachment only after stop and destroy have both run.
        player.getPlayerListener()?.onPlayerDetached(player)
    }
}
