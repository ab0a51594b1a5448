package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.leego.renderv3.vaf.virtualview.template.creator.PropertyMap
import com.dalveren.leego.renderv3.vaf.virtualview.template.extendview.IExtendViewModel

data class SraRecyclerV2PropertyViewModel(
    private var optWithLayoutId: Boolean
) : IExtendViewModel {
    override fun copyInstance(): IExtendViewModel {
        return copy()
    }

    override fun updateFromBinding(data: PropertyMap) {
        // -243914575 is the binding key of optWithLayoutId
        val enable = data.getBoolean(-243914575)
        if (enable != null) {
            optWithLayoutId = enable
        }
    }

    companion object {
        /**
         * An absent key defaults to false.
         */
        fun create(data: PropertyMap): SraRecyclerV2PropertyViewModel {
            return SraRecyclerV2PropertyViewModel(
                optWithLayoutId = data.getBoolean(-243914575) ?: false
            )
        }
    }
}
