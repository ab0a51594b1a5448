package com.dalveren.dre.sra.container.recycler.v2.render

import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

/**
 * Returns null when the view has no layout params or no Yoga node, so callers cannot tell that
 * apart from a missing root.
 */
internal fun DREViewBase.calculatedYogaLayoutSize(): YogaLayoutSize? {
    val node = dreComLayoutParams?.yogaNode ?: return null
    return YogaLayoutSize(node.layoutWidth, node.layoutHeight)
}

/**
 * A prepared task key is released only when neither the holders' active keys nor the outstanding
 * bind keys still contain it.
 */
internal fun shouldReleasePreparedTask(
    previousKey: String,
    holderActiveKeys: Set<String>,
    outstandingBindKeys: Set<String>,
): Boolean =
    previousKey !in holderActiveKeys && previousKey !in outstandingBindKeys
