package com.dalveren.markdownview.rn

import android.view.View
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.common.UIManagerType
import com.facebook.react.uimanager.common.ViewUtil

class ContentSizeReporter(val view: ReactMarkdownView) : Runnable {
    override fun run() {
        // Cleared first so a later change can schedule another report even if this run returns
        // early.
        view.revealScheduled = false

        // Height is measured unconstrained to get the full content height; width is fixed once the
        // view is laid out.
        view.measure(
            if (view.width > 0) View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val actualHeight = view.measuredHeight

        val newSize = MarkdownShadowNode.ContentSize(view.measuredWidth, actualHeight)
        // Nothing is pushed or dispatched when neither dimension changed.
        if (newSize == view.contentSizeListener) return

        // Only a change of height is reported as an event.
        val isHeightUpdated = !(view.contentSizeListener?.let { actualHeight == it.height } ?: false)

        view.contentSizeListener = newSize

        val reactContext = view.context as? ReactContext

        // Update local data
        if (reactContext != null && ViewUtil.getUIManagerType(view.id) != UIManagerType.FABRIC) {
            reactContext.getNativeModule(UIManagerModule::class.java)?.setViewLocalData(view.id, newSize)
        }

        // Dispatch to View
        if (isHeightUpdated) {
            val dispatcher =
                UIManagerHelper.getEventDispatcherForReactTag(reactContext, view.id)
                    ?: return
            // Event height is in dp, converted from measured pixels.
            val contentHeight = PixelUtil.toDIPFromPixel(actualHeight.toFloat()).toDouble()
            dispatcher.dispatchEvent(ContentSizeChangeEvent(view.id, contentHeight))
        }
    }
}
