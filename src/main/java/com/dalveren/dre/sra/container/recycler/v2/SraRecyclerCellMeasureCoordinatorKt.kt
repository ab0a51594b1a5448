package com.dalveren.dre.sra.container.recycler.v2

/**
 * 测量事实的尺寸是否相同（忽略 prepareToken）。
 */
internal fun YogaMeasureResult.hasSameSizeAs(other: YogaMeasureResult): Boolean {
    // prepareToken is deliberately excluded, so a new token with the same size counts as no
    // change.
    return widthPx == other.widthPx && heightPx == other.heightPx
}
