package com.dalveren.app.container.rn.impl

import androidx.annotation.Keep
import com.dalveren.app.container.rn.api.RNLoginRedirectService
import com.dalveren.app.container.rn.react.ReactApplication

@Keep
object RNLoginRedirectServiceImpl : RNLoginRedirectService {
    override fun setAfterLoginRedirectPath(path: String?) {
        ReactApplication.afterLoginRedirectPath = path
    }

    /**
     * One-shot read: the stored path is returned once and cleared, so a second call yields null.
     */
    override fun getAndClearAfterLoginRedirectPath(): String? {
        val path = ReactApplication.afterLoginRedirectPath
        ReactApplication.afterLoginRedirectPath = null
        return path
    }
}
