package com.dalveren.luban.api.framegraph

import com.dalveren.luban.common.model.common.CommonInfo

/** The flame graph module, registered with SpearRegistry under this type. */
interface FrameGraphModuleApi {
    /** Dumps the flame graph of [type]'s event [uuid] between the two wall-clock timestamps. */
    fun dump(type: EventType, uuid: String?, entryTimestamp: Long, exitTimestamp: Long, commonInfo: CommonInfo?)
}
