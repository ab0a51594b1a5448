package com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer

/**
 * Defaults describe a non-truncatable, fully visible item.
 */
data class TruncationInfo(
    // 是否可以截断
    val isTruncatable: Boolean = IS_TRUNCATABLE_DEFAULT,

    // "80%"->0.8f 截断后，最小可见比例
    val minVisibleRatio: Float = MIN_VISIBLE_RATIO_DEFAULT_Float,

    // 设置的"100%"or 固定值
    val isRatio: Boolean = true,

    // 最小可见宽度， 比如 0.8*600 = 480
    val minVisibleRatioWidth: Int = 0,

    // 是否是占位符
    val isPlaceholder: Boolean = IS_PLACE_HOLDER_DEFAULT
) {
    companion object {
        const val GAIAX_DATABINDING_ITEM_TRUNCATION_IS_PLACE_HOLDER = "isPlaceholder"

        /**
         * Equals MIN_VISIBLE_RATIO_DEFAULT, "100%" parsed as 1f.
         */
        const val MIN_VISIBLE_RATIO_DEFAULT_Float = 1f
        const val MIN_VISIBLE_RATIO_DEFAULT_INT = 20
        const val IS_TRUNCATABLE_DEFAULT = false
        const val IS_PLACE_HOLDER_DEFAULT = false
        const val TRUNCATE_TYPE_4 = 4

        const val MIN_VISIBLE_RATIO_DEFAULT = "100%"
    }
}
