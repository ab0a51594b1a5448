package com.dalveren.dre.sra.container.recycler.v2

import androidx.core.view.ViewCompat

/**
 * Masks one bit, so an axis that is both vertical and horizontal still counts as vertical.
 */
fun isVerticalScrollAxis(axis: Int): Boolean = axis and ViewCompat.SCROLL_AXIS_VERTICAL != 0
