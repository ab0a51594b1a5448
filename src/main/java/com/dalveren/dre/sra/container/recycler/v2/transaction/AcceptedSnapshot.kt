package com.dalveren.dre.sra.container.recycler.v2.transaction

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

/** An accepted composition together with the work token it belongs to. */
internal data class AcceptedSnapshot(
    val token: WorkToken,
    val composition: SraRecyclerModel.Composition,
)
