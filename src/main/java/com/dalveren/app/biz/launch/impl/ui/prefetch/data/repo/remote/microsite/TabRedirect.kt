package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.microsite

import androidx.annotation.Keep

/**
 * Keep preserves the url field name for reflective JSON mapping.
 */
@Keep
data class TabRedirect(val url: String? = null)
