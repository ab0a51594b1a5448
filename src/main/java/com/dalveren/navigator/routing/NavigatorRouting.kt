/*
 * Holds the single, process-wide list of routers and searches their routes for a path.
 */
package com.dalveren.navigator.routing

import java.util.concurrent.CopyOnWriteArrayList

/** The navigator's routers, in the order they are asked; a router put at index 0 is asked first. */
class NavigatorRouting private constructor() {
    /**
     * Searched router by router, and each router's routes in order; routes that are not Router are
     * skipped.
     */
    val routers: MutableList<AppRouter> = CopyOnWriteArrayList()

    fun addRouter(index: Int, router: AppRouter) {
        // The index must be from 0 to the current size, or add throws IndexOutOfBoundsException.
        routers.add(index, router)
    }

    /** The first screen route, in the routers' order, that takes [path]; null when none does. */
    fun findRouter(path: String): Router? =
        routers.asSequence().flatMap { it.routes.asSequence() }.filterIsInstance<Router>().firstOrNull { it.path.matches(path) }

    companion object {
        private val INSTANCE = NavigatorRouting()

        @JvmStatic
        fun getInstance(): NavigatorRouting = INSTANCE
    }
}
