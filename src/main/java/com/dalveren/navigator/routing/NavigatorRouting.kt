package com.dalveren.navigator.routing

import java.util.concurrent.CopyOnWriteArrayList

/** The navigator's routers, in the order they are asked; a router put at index 0 is asked first. */
class NavigatorRouting private constructor() {
    val routers: MutableList<AppRouter> = CopyOnWriteArrayList()

    fun addRouter(index: Int, router: AppRouter) {
        routers.add(index, router)
    }

    companion object {
        private val INSTANCE = NavigatorRouting()

        @JvmStatic
        fun getInstance(): NavigatorRouting = INSTANCE
    }
}
