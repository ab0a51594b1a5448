package com.dalveren.app.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView
import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.app.apm.ApmErrorReporter
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC

@SuppressLint("AppCompatCustomView")
class SafeImageView : ImageView {

    /**
     * -1 means no resource was set through setImageResource. Images set through other setters
     * leave this unchanged.
     */
    private var imageResId = -1

    /**
     * The counters live in the companion, so they are shared by all instances in the process.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        ++createCount
    }

    private fun logDrawError(e: Throwable) {
        if (perfEntry != null && ShPerfB.perf(arrayOf<Any>(e), this, perfEntry, false, 10,
                        arrayOf<Class<*>>(Throwable::class.java), Void.TYPE)[0] as Boolean) {
            return
        }

        // Only a BitmapDrawable gives dimensions. Any other drawable logs null for bw and bh.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap

        // If the view's id has no resource name, the raw id number is logged instead.
        val targetResourceName = runCatching {
            resources.getResourceName(id)
        }.getOrElse { id }

        // Either the lookup result of the last set resource or "unset"
        val imageResourceName: Any = if (imageResId != -1)
            runCatching { resources.getResourceName(imageResId) }
        else
            "unset"

        // cc, ac and dc are process-wide totals across all instances. For example, ac 10 and dc 7
        // mean about 3 views are attached now.
        val msg = "iv:$targetResourceName, ires:$imageResourceName, bw:${bitmap?.width}, bh:${bitmap?.height}, cc:$createCount, ac:$attachCount, dc:$detachCount"

        ApmErrorReporter.getInstance().reportWithMessage(e, msg)
    }

    override fun onDraw(canvas: Canvas) {
        if (ShPerfA.perf(arrayOf<Any>(canvas), this, perfEntry, false, 9, arrayOf<Class<*>>(Canvas::class.java),
                        Void.TYPE).on) return
        // Drawing failures are reported instead of crashing
        try {
            super.onDraw(canvas)
        } catch (e: Throwable) {
            // Reporting is guarded too, so a failure while building the message cannot escape
            // onDraw.
            runCatching {
                logDrawError(e)
            }
        }
    }

    override fun onAttachedToWindow() {
        if (perfEntry != null && ShPerfB.perf(arrayOf<Any>(), this, perfEntry, false, 7, arrayOf<Class<*>>(),
                        Void.TYPE)[0] as Boolean) {
            return
        }
        super.onAttachedToWindow()
        // The counters are incremented without synchronization and rely on view callbacks running
        // on one thread.
        ++attachCount
    }

    override fun onDetachedFromWindow() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(), this, perfEntry, false, 8,
                        arrayOf<Class<*>>(), Void.TYPE)) {
            ShPerfC.perf(arrayOf<Any>(), this, perfEntry, false, 8, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.onDetachedFromWindow()
        ++detachCount
    }

    override fun setImageResource(resId: Int) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(resId), this, perfEntry, false, 11,
                        arrayOf<Class<*>>(Int::class.java), Void.TYPE)) {
            ShPerfC.perf(arrayOf<Any>(resId), this, perfEntry, false, 11, arrayOf<Class<*>>(Int::class.java),
                    Void.TYPE)
            return
        }
        super.setImageResource(resId)
        // The id is stored only after super returns, so a call that throws keeps the previous id.
        imageResId = resId
    }

    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null

        @JvmField
        var createCount = 0

        @JvmField
        var attachCount = 0

        @JvmField
        var detachCount = 0
    }
}
