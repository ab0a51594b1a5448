package com.dalveren.markdownview.rn

import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.yoga.YogaMeasureFunction
import com.facebook.yoga.YogaMeasureMode
import com.facebook.yoga.YogaMeasureOutput
import com.facebook.yoga.YogaNode

/** Custom shadow node that measures to the content size reported by the view,
 * so the view can wrap its content.
 */
class MarkdownShadowNode : LayoutShadowNode(), YogaMeasureFunction {

    init {
        this.setMeasureFunction(this)
    }

    override fun measure(
        node: YogaNode,
        width: Float,
        widthMode: YogaMeasureMode,
        height: Float,
        heightMode: YogaMeasureMode
    ): Long {
        // Size last pushed from the view through setLocalData; null before the first report, which
        // measures as 0.
        val size = contentSize

        // use the content width when no width is given
        var finalWidth = width
        if (widthMode == YogaMeasureMode.UNDEFINED) {
            finalWidth = size?.width?.toFloat() ?: 0f
        }

        // if height mode == undefined, return the content height
        // Otherwise, limit the content height by the available height unless it is exact

        val rawContentHeight = size?.height?.toFloat() ?: 0f
        val finalHeight =
            when (heightMode) {
                YogaMeasureMode.EXACTLY -> height
                // AT_MOST clamps the content height to the available height, e.g. content 500 with
                // limit 300 gives 300.
                YogaMeasureMode.AT_MOST -> if (rawContentHeight > height) height else rawContentHeight
                YogaMeasureMode.UNDEFINED -> rawContentHeight
            }

        return YogaMeasureOutput.make(finalWidth, finalHeight)
    }

    override fun setLocalData(data: Any?) {
        // Only a changed size marks the node dirty, so an identical report does not trigger
        // another layout pass.
        if (data is ContentSize && data != contentSize) {
            contentSize = data
            dirty()
        }
    }

    var contentSize: ContentSize? = null

    data class ContentSize(val width: Int, val height: Int)
}
