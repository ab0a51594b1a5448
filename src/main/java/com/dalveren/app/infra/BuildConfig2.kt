/*
 * Fixed build flags. REGION feeds RegionConfig before init, and FOR_PUBLIC is the fallback when no
 * build config is set.
 */
package com.dalveren.app.infra

/**
 * Build flags read by the infra and business parts; the same values as the app's BuildConfig.
 */
object BuildConfig2 {
    const val DEBUG: Boolean = false
    const val FOR_PUBLIC: Boolean = true
    const val REGION: String = "vietnam"
}
