/*
 * Appends every component call handed to track, duplicates included, and nothing in this code
 * removes them. Callers build a call with perfInterceptMethod or ComponentCall.of. getCalls
 * returns a copy, so a reader's list does not change while tracking goes on.
 */
package com.dalveren.luban.module.launch2.launchtype

import java.util.concurrent.CopyOnWriteArrayList

/** One call into an app component (a provider's query, insert, ...), as the launch-type tracker records it. */
data class ComponentCall(val component: String, val method: String) {
    companion object {
        /**
         * The recorded name is the runtime class of component, so a subclass is recorded under its
         * own name.
         */
        @JvmStatic
        fun of(component: Any, method: String): ComponentCall = ComponentCall(component.javaClass.name, method)
    }
}

/** The call of [method] on [component], for [LaunchTypeTracker.track]. */
fun perfInterceptMethod(component: Any, method: String): ComponentCall = ComponentCall.of(component, method)

/**
 * Records the component calls made into the process, which tell a launch that a provider or
 * another app's call started from one the user started.
 */
class LaunchTypeTracker {
    companion object {
        /**
         * Copy-on-write lets threads add while another copies a snapshot without locking, at the
         * cost of copying the whole array on each add.
         */
        private val calls = CopyOnWriteArrayList<ComponentCall>()

        @JvmStatic
        fun track(call: ComponentCall) {
            calls.add(call)
        }

        /** The calls recorded so far, oldest first. */
        @JvmStatic
        fun getCalls(): List<ComponentCall> = calls.toList()
    }
}
