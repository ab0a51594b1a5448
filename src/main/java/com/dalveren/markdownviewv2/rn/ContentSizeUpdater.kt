package com.dalveren.markdownviewv2.rn

import android.view.View

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.PixelUtil
import com.facebook.shopee.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.common.UIManagerType
import com.facebook.react.uimanager.common.ViewUtil

/**
 * Measures the view at its current width with unbounded height and pushes the result to the shadow
 * node and to JS.
 */
internal class ContentSizeUpdater(private val view: MarkdownView) : Runnable {
    override fun run() {
        val self = view
        // The flag is cleared first so a change during this run can schedule another measure.
        self.measurePending = false
        // Before the first layout the width is 0, so the width is measured unconstrained.
        self.measure(
            self.takeIf { it.width > 0 }?.let { View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY) } ?: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val contentSize =
            MarkdownShadowNode.ContentSize(
                width = self.measuredWidth,
                height = self.measuredHeight
            )

        if (contentSize != self.lastContentSize) {
            // A width-only change still updates the shadow node, but sends no size-change event to
            // JS.
            val noHeightChange = self.lastContentSize?.let { self.measuredHeight == it.height } == true
            self.lastContentSize = contentSize

            val reactContext = self.context as? ReactContext
            reactContext?.takeIf {
                // Local data goes through UIManagerModule only outside Fabric; under Fabric this
                // step is skipped.
                ViewUtil.getUIManagerType(self.id) != UIManagerType.FABRIC
            }?.getNativeModule(UIManagerModule::class.java)?.setViewLocalData(
                self.id,
                contentSize
            )

            if (!noHeightChange) {
                UIManagerHelper.getEventDispatcherForReactTag(reactContext, self.id)?.dispatchEvent(
                    ContentSizeChangeEvent(
                        contentHeight = PixelUtil.toDIPFromPixel(self.measuredHeight.toFloat()).toDouble(),
                        surfaceId = UIManagerHelper.getSurfaceId(self.context),
                        markdownViewId = self.id
                    )
                )
            }
        }
    }
}
