package com.dalveren.dre.sra.container.recycler

import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Card
import com.dalveren.dre.sra.container.recycler.tangram.structure.BaseCell

/**
 * Holds one splice at start removing deleteCount items and adding newCells within card.
 */
data class ItemSpliceCommit(
    val layoutDreKey: String,
    val start: Int,
    val deleteCount: Int,
    val newCells: List<BaseCell<*>>,
    val card: Card,
    val layoutData: JSONObject
)
