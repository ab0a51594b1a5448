/*
 * Keeps a link and the path that RouteUrl parses from it at construction.
 */
package com.dalveren.navigator.routing

/** An apprl link as a route gets it: the whole link and its path (the part before the query). */
class AppRL(val url: String) {
    val path: String = RouteUrl(url).path
}
