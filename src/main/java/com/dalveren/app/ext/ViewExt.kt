/*
 * Kotlin extensions that switch a view between GONE, which takes up no layout space, and VISIBLE.
 */
package com.dalveren.app.ext

import android.view.View

/** Takes the view out of the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the view (VISIBLE). */
fun View.show() {
    visibility = View.VISIBLE
}
