/*
 * Callback interface taking the InternetCallModel being released.
 */
package com.dalveren.internetcall.internal

import com.dalveren.internetcall.internal.model.InternetCallModel

/** Looked up in the service router; told of each call that is about to be released. */
interface InternalCallReleaseListener {
    fun onReleased(call: InternetCallModel)
}
