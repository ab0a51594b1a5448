/*
 * A function object that builds the Play review manager over the application context. Each call
 * builds a new manager, so a caller that wants one shared manager must keep the one it gets.
 */
package com.dalveren.app.inappreview.addon

import com.dalveren.app.infra.appcontext.AppContextHolder
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/** Makes the Play review manager over the app's context, on the first review flow. */
class ReviewManagerInitializer : () -> ReviewManager {
    /**
     * Depends on AppContextHolder.init having run; before that the holder's context is null.
     */
    override fun invoke(): ReviewManager = ReviewManagerFactory.create(AppContextHolder.getInstance().context)
}
