/*
 * Looks up the help URL for `AppConfig.region` in the provider's map, once, on first read.
 */
package com.dalveren.app.biz.user.ui.auth2.password.set.v0

import com.dalveren.app.infra.AppConfig

/** The password help article of the app's region, null where the region has none. */
object PasswordHelpLinks {
    @JvmField
    val helpUrl: Lazy<String?> = lazy {
        @Suppress("UNCHECKED_CAST")
        (HelpUrlProvider().invoke() as Map<String, String>)[AppConfig.region]
    }
}
