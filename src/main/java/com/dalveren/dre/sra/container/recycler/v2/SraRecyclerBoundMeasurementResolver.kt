package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.render.DreYogaMeasurement

/**
 * 结合回退宽度解析测量结果。
 *
 * 高度为 0 时使用回退宽度生成仅高度的测量；回退宽度、高度或宽度无效时返回 null。
 */
internal object SraRecyclerBoundMeasurementResolver {

    fun resolve(
        fallbackWidthPx: Int,
        measuredSize: DreYogaMeasurement
    ): DreYogaMeasurement? {
        // A negative height is rejected before the zero check, so only a height of 0 falls back.
        if (fallbackWidthPx <= 0 || measuredSize.heightPx < 0) return null
        return if (measuredSize.heightPx == 0) {
            // The measured width is ignored here, so a width of 0 is allowed when the height is 0.
            // For example, a fallback of 360 and a measurement of 0x0 give 360x0.
            DreYogaMeasurement(fallbackWidthPx, 0)
        } else {
            if (measuredSize.widthPx <= 0) null else measuredSize
        }
    }
}
