/*
 * A single-method interface, so Kotlin and Java callers can pass a lambda as the callback.
 */
package com.dalveren.addon.authentication.proto.model

import com.dalveren.addon.authentication.proto.AuthenticateResponse

/** Where the authentication addon's caller takes the answer to its request. */
fun interface AuthenticateCallback {
    fun onResult(response: AuthenticateResponse)
}
