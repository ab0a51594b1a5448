package com.dalveren.sdk.util

import com.squareup.wire.Wire

/** Same Wire instance as [WireHelper], under the name other providers use. */
object WireUtils {
    @JvmField
    val WIRE: Wire = WireHelper.WIRE

    val wire: Wire
        get() = WIRE
}
