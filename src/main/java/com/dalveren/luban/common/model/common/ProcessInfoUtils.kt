package com.dalveren.luban.common.model.common

import android.os.Build
import android.webkit.WebView

/** Facts about the app's process and what it runs with. */
object ProcessInfoUtils {
    /** The version of the system WebView, "" when none is known. */
    @JvmStatic
    fun getWebViewVersion(): String = try {
        if (Build.VERSION.SDK_INT >= 26) WebView.getCurrentWebViewPackage()?.versionName ?: "" else ""
    } catch (t: Throwable) {
        ""
    }
}
