package com.dalveren.app.apm.anr

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.Keep
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.ShopeeTaskConfig
import com.dalveren.app.ext.hide
import com.dalveren.app.ext.show
import com.dalveren.app.stability.StabilityConfig
import com.dalveren.app.web.WebRegister

object NoFocusWindowOptimizer {

    @Keep
    data class DecorViewFixerConfig(
        val enable: Boolean = false,
        val delay: Long = 3_000L
    )

    private var fixScheduled = false
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }
    val handler: Handler by handlerLazy

    /**
     * Any parse failure falls back to the defaults (disabled, 3000 ms) rather than propagating out
     * of the lazy initializer.
     */
    private val configLazy = lazy {
        try {
            WebRegister.instance.fromJson(
                StabilityConfig.get("anr_fix_decorview"),
                DecorViewFixerConfig::class.java
            )
        } catch (t: Throwable) {
            DecorViewFixerConfig()
        }
    }
    private val decorViewFixerConfig by configLazy
    private val enableLazy = lazy {
        try {
            // fromJson may yield null, so enable still defaults to false.
            decorViewFixerConfig?.enable ?: false
        } catch (t: Throwable) {
            false
        }
    }
    private val enable by enableLazy
    private val delayLazy = lazy {
        try {
            // A null config keeps the 3000 ms default.
            decorViewFixerConfig?.delay ?: 3_000L
        } catch (t: Throwable) {
            3_000L
        }
    }
    private val delay by delayLazy

    fun hideDecorContent(activity: Activity) {
        val decorView = activity.window?.decorView as? ViewGroup ?: return
        val content = decorView.getChildAt(0) ?: return
        // Only views that are not already GONE are hidden, so repeated calls leave a GONE content
        // view untouched.
        if (content.visibility == View.VISIBLE || content.visibility == View.INVISIBLE) {
            content.hide()
        }
    }

    fun collapseDecorContent(activity: Activity) {
        val decorView = activity.window?.decorView as? ViewGroup ?: return
        val content = decorView.getChildAt(0) ?: return
        // Despite the name, this restores a hidden or invisible content view to shown.
        if (content.visibility == View.GONE || content.visibility == View.INVISIBLE) {
            content.show()
        }
    }

    fun Activity.runAfterFirstDraw(
        func: () -> Unit
    ) {
        val decorView = window?.decorView as? ViewGroup ?: return
        val viewTreeObserver = decorView.viewTreeObserver ?: return
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Only the first pre-draw pass schedules the work
                if (!fixScheduled) {
                    fixScheduled = true
                    // The flag is object-wide and never reset here, so across all activities only
                    // the first pre-draw ever posts work; returning true lets every draw proceed.
                    handler.post(PreDrawRunnable(viewTreeObserver, this, decorView, this@runAfterFirstDraw, func))
                }
                return true
            }
        })
    }

    fun getHomeDelay(activity: Activity): Long {
        // Check deeplink delay param
        val deeplinkDelay = activity.intent.getLongExtra("anr_opt_deeplink_home_delay", 0L)
        // A positive extra wins; zero or a negative value falls through to the configured value,
        // then to 5000 ms.
        if (deeplinkDelay > 0) {
            return deeplinkDelay
        }

        // Check configured home delay
        val homeDelay = ShopeeTaskConfig.from(ShopeeApplication.get())
            .getLong("anr_opt_homepage_delay", 0L)
        if (homeDelay > 0) {
            return homeDelay
        }

        return 5_000L
    }

    fun postHomeDelayed(target: Activity, delay: Long) {
        // The same delay is handed to the runnable and used as the post delay.
        handler.postDelayed(HomeDelayRunnable(target, delay), delay)
    }
}
