/*
 * Creates one formatter on first access. Locale.US keeps the day and month names English, and GMT
 * fixes the printed zone, whatever the device settings.
 */
package com.dalveren.app.infra.utils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The shared RFC 1123 date formatter, in GMT, made on first use. */
object DateFormatterHolder {
    val lazyFormatter = lazy {
        SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
    }
}
