/*
 * Extracts from an intent the referrer its opener supplied.
 */
package com.dalveren.app.commonbiz.baseutils.util

import android.content.Intent

/** What an intent tells of where the screen was opened from. */
object IntentUtils {
    /** The referrer the opener put in the intent ("android.intent.extra.REFERRER" or its name form), else null. */
    @JvmStatic
    fun getReferrer(intent: Intent?): String? {
        // A null intent gives null.
        intent ?: return null
        // The referrer extra wins when present, and any type of value in it is turned into text;
        // otherwise the name form is tried.
        @Suppress("DEPRECATION")
        return intent.extras?.get(Intent.EXTRA_REFERRER)?.toString() ?: intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)
    }
}
