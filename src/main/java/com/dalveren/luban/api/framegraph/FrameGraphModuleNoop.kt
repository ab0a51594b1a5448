/*
 * Fallback whose dump ignores every argument, so no flame graph is written while it stands in.
 */
package com.dalveren.luban.api.framegraph

import com.dalveren.luban.common.model.common.CommonInfo

/** Stands in while no flame graph module is deployed. */
class FrameGraphModuleNoop : FrameGraphModuleApi {
    override fun dump(type: EventType, uuid: String?, entryTimestamp: Long, exitTimestamp: Long, commonInfo: CommonInfo?) {}
}
