package com.dalveren.dre.sra.container.recycler.v2.translation

// Empty marker object.
internal object SraRecyclerTranslationScope
