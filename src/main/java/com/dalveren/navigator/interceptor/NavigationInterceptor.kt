/*
 * Declares one stage of the navigator's push pipeline, which receives the push as a Chain.
 */
package com.dalveren.navigator.interceptor

import android.app.Activity
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PushOption
import com.google.gson.JsonObject

/**
 * A step of the navigator's push: it may stop the push, or hand on the push (activity, path,
 * props, option) with the props rewritten.
 */
interface NavigationInterceptor {
    fun allowToProceed(chain: Chain): Boolean

    fun intercept(chain: Chain): Chain

    /**
     * All four fields are read-only, so to change the activity, path or option, intercept must
     * return a new Chain.
     */
    class Chain(val activity: Activity, val path: NavigationPath, val props: JsonObject, val option: PushOption)
}
