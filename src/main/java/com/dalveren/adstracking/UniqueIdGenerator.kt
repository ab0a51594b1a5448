package com.dalveren.adstracking

import java.util.UUID

/** Makes the id that ties an ads event to the UBT event of the same action. */
object UniqueIdGenerator {
    /** A new id for an event of [targetType] on the device [deviceId]: the two, the time and a random part, hashed. */
    fun generate(deviceId: String?, targetType: String): String =
        UUID.nameUUIDFromBytes("$deviceId|$targetType|${System.currentTimeMillis()}|${UUID.randomUUID()}".toByteArray()).toString()
}
