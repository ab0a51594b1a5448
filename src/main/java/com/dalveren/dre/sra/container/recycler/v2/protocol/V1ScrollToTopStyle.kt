package com.dalveren.dre.sra.container.recycler.v2.protocol

/**
 * Sizes and offsets are plain Ints; no unit or range is enforced here.
 */
data class V1ScrollToTopStyle(
    var backgroundColor: String,
    var height: Int,
    var width: Int,
    var borderRadius: Int,
    var right: Int,
    var bottom: Int,
)
