// Stands for the live plugin's tracker (not in the tree): it keeps the events reported.
package com.dalveren.live.livewrapper.tracker

import com.google.gson.JsonObject

object LiveTracker {
    @JvmField val reported = mutableListOf<Pair<String, JsonObject?>>()

    @JvmStatic
    fun createEvent(name: String): String = name

    @JvmStatic
    fun report(event: String, params: JsonObject?) {
        reported.add(event to params)
    }
}
