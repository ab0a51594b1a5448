/*
 * Turns an activity result's intent into an RnPopResult.
 */
package com.dalveren.app.biz.user.ui.auth2.util

import android.content.Intent

/** Reads a React Native page's close from the result it gave its opener ("page" and "data" extras). */
object AuthResultParser {
    @JvmStatic
    fun parse(requestCode: Int, resultCode: Int, data: Intent?): RnPopResult? {
        // Only the intent decides the result. A missing intent or missing "page" extra gives null,
        // while a missing "data" extra gives a result with null data.
        data ?: return null
        val page = data.getStringExtra("page") ?: return null
        return RnPopResult(page, data.getStringExtra("data"))
    }
}
