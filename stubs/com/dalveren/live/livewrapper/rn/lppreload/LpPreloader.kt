// Stands for the live plugin's landing page preloader (not in the tree): it counts the preloads asked for.
package com.dalveren.live.livewrapper.rn.lppreload

import android.app.Activity

class LpPreloader {
    @JvmField var preloads = 0

    fun preload(activity: Activity, lastPage: Int, activityName: String?) {
        preloads++
    }

    companion object {
        private val instance = LpPreloader()

        @JvmStatic
        fun getInstance(): LpPreloader = instance
    }
}
