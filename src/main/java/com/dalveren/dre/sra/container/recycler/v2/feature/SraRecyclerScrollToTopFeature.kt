package com.dalveren.dre.sra.container.recycler.v2.feature

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.image.ImageLoadPort
import com.dalveren.dre.sra.container.recycler.v2.tracker.RefTrackerBridge
import java.lang.ref.WeakReference

internal class SraRecyclerScrollToTopFeature(
    private val context: Context,
    private val view: ImageView,
    private val businessItemCount: () -> Int,
    private val requestScrollToTop: () -> Unit,
    private val resolveImageUrl: (String) -> String,
    private val imageLoadPort: ImageLoadPort,
    private val trackerBridge: RefTrackerBridge
) {

    private var thresholdPx: Float? = null
    private var config: JSONObject? = null
    private var released = false
    private val imageCallbackOwner = ImageCallbackOwner(trackerBridge)

    init {
        view.visibility = View.GONE
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE
        view.setOnClickListener {
            // Clicks after release or with no business items are ignored, so no scroll and no
            // tracking happen.
            if (released || businessItemCount() <= 0) {
                return@setOnClickListener
            }
            requestScrollToTop()
            config?.getJSONObject("trackingInfo")?.let { trackingInfo ->
                val payload = JSONObject(trackingInfo.size).apply {
                    putAll(trackingInfo)
                    put("type", "v3")
                }
                trackerBridge.trackUserAction(payload)
            }
        }
    }

    fun setConfig(config: JSONObject?) {
        if (released) {
            return
        }
        this@SraRecyclerScrollToTopFeature.config = config
        // Bumped before any early return so image callbacks from the previous config are dropped
        // even when the config is cleared.
        val generation = imageCallbackOwner.nextGeneration()
        if (config == null) {
            thresholdPx = null
            view.visibility = View.GONE
            view.setImageDrawable(null)
            return
        }

        // The button stays hidden until the first scroll callback compares a position against this
        // threshold.
        thresholdPx = config.getFloatValue("scrollThreshold")
        applyStyle(config.getJSONObject("style"))

        val imageUrl = config.getString("image")?.takeIf { it.isNotBlank() }
        if (imageUrl == null) {
            view.setImageDrawable(null)
        } else {
            // Held weakly so a pending load does not keep the view alive.
            val targetRef = WeakReference(view)
            val callbackOwner = imageCallbackOwner
            imageLoadPort.load(
                resolveImageUrl(imageUrl),
                view,
                object : ImageLoadPort.Callback {
                    override fun onDrawableLoaded(drawable: Drawable?) {
                        // Applied only if no newer setConfig or release happened since this load
                        // started.
                        callbackOwner.acceptDrawable(generation, targetRef, drawable)
                    }

                    override fun onLoadedComplete(data: Any?) {
                        callbackOwner.acceptTracking(generation, data)
                    }

                    override fun onDrawableCleared(drawable: Drawable?) {
                    }
                }
            )
        }
    }

    fun onScrollPositionChanged(position: Int) {
        val threshold = thresholdPx ?: return
        // Hidden as INVISIBLE rather than GONE once configured, so the view keeps its laid-out
        // space.
        view.visibility = if (position > threshold) View.VISIBLE else View.INVISIBLE
    }

    fun release() {
        if (released) {
            return
        }
        released = true
        imageCallbackOwner.release()
        view.setOnClickListener(null)
    }

    private fun applyStyle(style: JSONObject?) {
        val density = context.resources.displayMetrics.density
        val layoutParams =
            view.layoutParams as? FrameLayout.LayoutParams
                ?: FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.END or Gravity.BOTTOM
                )

        // Non-positive or missing sizes keep the current layout width or height.
        style?.getIntValue("width")?.takeIf { it > 0 }?.let {
            layoutParams.width = (it * density).toInt()
        }
        style?.getIntValue("height")?.takeIf { it > 0 }?.let {
            layoutParams.height = (it * density).toInt()
        }
        // Missing margins reset to zero instead of keeping earlier values.
        layoutParams.rightMargin = ((style?.getIntValue("right") ?: 0) * density).toInt()
        layoutParams.bottomMargin = ((style?.getIntValue("bottom") ?: 0) * density).toInt()
        view.layoutParams = layoutParams

        val backgroundColor = style?.getString("backgroundColor")?.takeIf { it.isNotBlank() }
        if (backgroundColor != null) {
            try {
                val drawable = GradientDrawable().apply {
                    setColor(Color.parseColor(backgroundColor))
                    cornerRadius = (style?.getIntValue("borderRadius") ?: 0) * density
                }
                view.background = drawable
            } catch (_: Throwable) {
            }
        }
    }

    // Image callbacks only apply while their generation is the latest one and the feature is not released.
    class ImageCallbackOwner(trackerBridge: RefTrackerBridge) {
        /**
         * Held weakly so a finished feature does not keep the tracker alive through pending image
         * loads.
         */
        private val trackerBridgeRef = WeakReference(trackerBridge)
        private var generation: Long = 0L
        private var released = false

        fun nextGeneration(): Long {
            generation += 1L
            return generation
        }

        fun acceptDrawable(
            callbackGeneration: Long,
            targetRef: WeakReference<ImageView>,
            drawable: Drawable?
        ) {
            if (!isCurrent(callbackGeneration)) {
                return
            }
            targetRef.get()?.setImageDrawable(drawable)
        }

        fun acceptTracking(callbackGeneration: Long, data: Any?) {
            if (!isCurrent(callbackGeneration)) {
                return
            }
            trackerBridgeRef.get()?.onImageLoaded(data)
        }

        fun release() {
            released = true
            // Bumping the generation as well as setting released makes every outstanding callback
            // fail the current check.
            generation += 1L
            trackerBridgeRef.clear()
        }

        private fun isCurrent(callbackGeneration: Long): Boolean =
            !released && callbackGeneration == generation
    }
}
