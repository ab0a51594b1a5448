/*
 * One Wire instance for the whole process, exposed to Java as a static field.
 */
package com.dalveren.app.network

import com.squareup.wire.Wire

/**
 * The app's Wire codec for the long-connection messages.
 */
object ProtobufCodec {
    @JvmField
    val wire = Wire()
}
