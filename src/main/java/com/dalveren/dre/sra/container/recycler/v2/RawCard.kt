package com.dalveren.dre.sra.container.recycler.v2

import com.alibaba.fastjson.JSONObject

/**
 * Index is the card's position in its source list.
 */
data class RawCard(val value: JSONObject, val index: Int)
