package com.dalveren.dre.sra.container.recycler.v2

/**
 * Wraps a Long so bind ids aren't mixed with other numeric values.
 */
data class RecyclerBindId(val value: Long)
