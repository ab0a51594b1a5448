/*
 * Assets are the only source a file can name here.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.file

/** Where a homepage file is read from. */
object FileSource {
    enum class Type {
        /** Shipped with the app, in its assets. */
        BUILT_IN
    }
}
