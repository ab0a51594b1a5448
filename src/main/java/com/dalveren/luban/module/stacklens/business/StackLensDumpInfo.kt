package com.dalveren.luban.module.stacklens.business

import com.dalveren.luban.api.stacklens.EventType

/** One dump of the sampler: its event [type], the event's id and the folder the dump was written to. */
data class StackLensDumpInfo(val type: EventType, val eventUUID: String, val dirPath: String)
