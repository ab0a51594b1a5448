package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

internal object SraRecyclerVNodeReusePolicy {
    data class Decision(
        val key: SraRecyclerItemVNodeReuseKey,
        val reusable: Boolean,
        val reason: String? = null
    )

    fun resolve(item: SraRecyclerModel.RenderItem): Decision {
        /**
         * A blank reuseId is treated as absent, and the template type is used as the reuse key
         * instead.
         */
        val reuseId = item.raw.getString("reuseId")?.takeIf { it.isNotBlank() }
        val key = SraRecyclerItemVNodeReuseKey(reuseId ?: item.templateType)
        /**
         * The checks run in this order, so the reported reason is the first one that applies. Any
         * animation value, including false or empty, blocks reuse.
         */
        return when {
            item.raw.getBooleanValue("disableReuse") ->
                Decision(key, reusable = false, reason = "disableReuse")
            item.raw.getBooleanValue("stateful") ->
                Decision(key, reusable = false, reason = "stateful")
            item.raw.get("animation") != null ->
                Decision(key, reusable = false, reason = "animation")
            else -> Decision(key, reusable = true)
        }
    }
}
