package com.dalveren.dre.sra.container.recycler.v2

internal sealed interface SraRecyclerItemHolderType {
    // Name used when describing this holder type in diagnostics.
    val diagnosticName: String
        get() = holderTypeToString(this)

    data class RenderRoot(
        val templateType: String,
    ) : SraRecyclerItemHolderType {
        init {
            // Blank template types are rejected at construction, so a render root always names a
            // template.
            require(templateType.isNotBlank()) { "template type must not be blank" }
        }
    }

    /**
     * A single shared instance, so all placeholders compare equal.
     */
    data object Placeholder : SraRecyclerItemHolderType

}
