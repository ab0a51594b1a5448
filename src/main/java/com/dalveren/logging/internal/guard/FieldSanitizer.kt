/*
 * Turns a caller's name into one bounded line of text, so a value cannot break or flood a
 * diagnostic message.
 */
package com.dalveren.logging.internal.guard

/** Makes a caller-given name safe to put into a diagnostic message. */
object FieldSanitizer {
    private const val MAX_LENGTH = 64

    /** Null becomes "", line breaks become spaces and the value is cut to 64 characters. */
    fun sanitize(value: String?): String =
        value.orEmpty().replace('\n', ' ').replace('\r', ' ').take(MAX_LENGTH)
}
