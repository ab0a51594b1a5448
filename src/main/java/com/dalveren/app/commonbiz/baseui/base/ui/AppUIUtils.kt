/*
 * Forces a resources object to rebuild its state by applying its own current configuration and
 * display metrics again.
 */
package com.dalveren.app.commonbiz.baseui.base.ui

import android.content.res.Resources

object AppUIUtils {
    /** Makes the resources read their configuration again, so a newly installed module's resources are seen. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun reloadResources(resources: Resources) {
        resources.updateConfiguration(resources.configuration, resources.displayMetrics)
    }
}
