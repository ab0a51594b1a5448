/*
 * One shared Wire instance, exposed statically as WIRE and through the wire property that returns
 * it.
 */
package com.dalveren.sdk.util

import com.squareup.wire.Wire

/** The Wire instance that chat message providers decode their protobuf payloads with. */
object WireHelper {
    @JvmField
    val WIRE: Wire = Wire()

    val wire: Wire
        get() = WIRE
}
