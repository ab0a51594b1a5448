/*
 * Matches a path by stripping one leading "/" and then one "n/": "/n/HOME" matches "HOME", but
 * "/n/n/HOME" does not.
 */
package com.dalveren.navigator.routing.path

/** A native route's name: it serves "NAME", "n/NAME" and "/n/NAME". */
open class SimpleRoutePath(val name: String) : RoutePath {
    override fun matches(path: String): Boolean =
        path.removePrefix("/").removePrefix("n/") == name
}
