/*
 * Tests PlayerDestroyAction with a stub Player and listener that append each call to one list, so
 * the test can compare the arguments and the order in which the action calls them.
 */
package com.dalveren.live.playerwrapper

import com.dalveren.live.playerwrapper.interfaces.Player
import com.dalveren.live.playerwrapper.interfaces.PlayerListener
import org.junit.Assert.assertEquals
import org.junit.Test

/** Tearing a player down: stop (keeping the stream), destroy, then the listener hears of it. */
class PlayerDestroyActionTest {
    @Test
    fun stopsDestroysThenTellsTheListener() {
        val calls = mutableListOf<String>()
        val player = object : Player {
            override fun stop(clearLastFrame: Boolean, release: Boolean) {
                calls += "stop $clearLastFrame $release"
            }

            override fun destroy() {
                calls += "destroy"
            }

            override fun getPlayerListener() = object : PlayerListener {
                override fun onPlayerDetached(player: Player) {
                    calls += "detached"
                }
            }
        }
        // The action is invoked as a function right after it is built.
        PlayerDestroyAction(player)()
        assertEquals(listOf("stop true false", "destroy", "detached"), calls)
    }
}
