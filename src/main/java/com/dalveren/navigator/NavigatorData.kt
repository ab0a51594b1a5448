/*
 * Serializes each subclass's fields with a new Gson on every toString call.
 */
package com.dalveren.navigator

import com.google.gson.Gson

/**
 * Data a native page hands back to JavaScript; printed as its JSON.
 */
abstract class NavigatorData : Jsonable {
    override fun toString(): String = Gson().toJson(this)
}
