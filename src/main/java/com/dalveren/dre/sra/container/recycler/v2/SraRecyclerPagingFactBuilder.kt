@file:JvmName("SraRecyclerV2NViewportControllerKt")

package com.dalveren.dre.sra.container.recycler.v2

import com.alibaba.fastjson.JSONArray
import com.dalveren.leego.tools.JSONUtils

internal fun buildPagingFact(
    total: Int,
    list: List<Int>,
    array: JSONArray?,
    offset: Int,
): SraRecyclerPagingFact? {
    // An empty data set yields no fact. An empty list gives first = last = -1, so requested is
    // [-1] and the key check below drops it.
    if (total == 0) return null
    val first = list.minOrNull() ?: -1
    val last = list.maxOrNull() ?: -1
    if (first > last) return null
    val requested = (first..last).toList()
    val current = requested.filter { it in 0 until (array?.size ?: 0) }
    val keys = current.map { index -> JSONUtils.getKeyValue(array?.get(index)) }
    // Entries are all or nothing: if any requested index lies outside the array, the fact carries
    // no entries. For 2..4 on a 4-item array, index 4 is missing, so entries is empty.
    val entries = if (requested.size == keys.size) requested.zip(keys) else emptyList()
    return SraRecyclerPagingFact(
        visibleItems = entries,
        adapterItemCount = total,
        flingDistance = offset,
    )
}
