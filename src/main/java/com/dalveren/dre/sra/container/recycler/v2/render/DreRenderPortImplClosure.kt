package com.dalveren.dre.sra.container.recycler.v2.render

import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

/**
 * Stateless singleton form of calculatedYogaLayoutSize, usable where a function value is expected
 * without allocating a lambda.
 */
internal object DreRenderPortImplClosure : (DREViewBase) -> YogaLayoutSize? {
    override fun invoke(view: DREViewBase): YogaLayoutSize? = view.calculatedYogaLayoutSize()
}
