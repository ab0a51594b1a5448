package com.dalveren.markdownviewv2.rn

import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.yoga.YogaMeasureFunction
import com.facebook.yoga.YogaMeasureMode
import com.facebook.yoga.YogaMeasureOutput
import com.facebook.yoga.YogaNode

/**
 * Shadow node that reports the native-measured markdown size to Yoga, so the view can be laid out
 * at its content height.
 */
class MarkdownShadowNode : LayoutShadowNode(), YogaMeasureFunction {

    private var contentSize: ContentSize? = null

    init {
        setMeasureFunction(this)
    }

    override fun measure(
        node: YogaNode,
        width: Float,
        widthMode: YogaMeasureMode,
        height: Float,
        heightMode: YogaMeasureMode,
    ) = run {
        var actualWidth = width
        var actualHeight = height
        // contentSize is null until the view has measured once; until then it reports 0 in any
        // undefined dimension.
        val size = (contentSize)

        if (widthMode == YogaMeasureMode.UNDEFINED) {
            actualWidth = size?.width?.toFloat() ?: 0f
        }

        val contentHeight = size?.height?.toFloat() ?: 0f
        when (heightMode) {
            YogaMeasureMode.EXACTLY -> Unit
            // Under AT_MOST the content height is used only if it fits within the limit; otherwise
            // the limit itself is used.
            YogaMeasureMode.AT_MOST -> actualHeight = contentHeight.takeIf { it <= actualHeight } ?: actualHeight
            YogaMeasureMode.UNDEFINED -> actualHeight = contentHeight
        }

        YogaMeasureOutput.make(actualWidth, actualHeight)
    }

    override fun setLocalData(data: Any?) {
        when {
            // Only a changed size marks the node dirty, so an identical measurement does not
            // trigger another layout pass.
            data is ContentSize && data != contentSize -> {
                contentSize = data
                dirty()
            }
        }
    }

    data class ContentSize(
        val width: Int,
        val height: Int,
    )
}
