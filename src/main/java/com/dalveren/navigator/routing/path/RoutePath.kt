package com.dalveren.navigator.routing.path

/** The path a route answers to. */
interface RoutePath {
    /** Whether this route serves an apprl path such as "n/NAME" or "/n/NAME". */
    fun matches(path: String): Boolean
}
