/*
 * Maps an activity's identity hash to its LcpViewTreeListener. bindActivity adds entries and
 * unbind removes them, both under the map's lock, as get does.
 */
package com.dalveren.luban.common.lcp

/** The LCP listener of each measured activity, by the activity's identity hash; lock the map to use it. */
object LcpListenerRegistry {
    @JvmField
    val listeners = HashMap<Int, LcpViewTreeListener>()

    @JvmStatic
    fun get(key: Int): LcpViewTreeListener? = synchronized(listeners) { listeners[key] }
}
