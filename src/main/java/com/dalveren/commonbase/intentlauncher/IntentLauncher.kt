/*
 * Both methods return an Intent for the caller to start. The tab variant also takes a JSON object
 * next to its deep link.
 */
package com.dalveren.commonbase.intentlauncher

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject

/** Builds the intents that open the home screen, with a deep link or on a given tab. */
interface IntentLauncher {
    fun getLaunchIntent(activity: Activity, deepLink: String?): Intent

    fun getTabLaunchIntent(activity: Activity, tabDeepLink: String?, jObject: JsonObject): Intent
}
