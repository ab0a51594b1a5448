/*
 * Tags StackLens report files with the fixed module name STACK_LENS and their channel.
 */
package com.dalveren.luban.module.stacklens.business.reporter

import com.dalveren.luban.common.model.ModuleInfo

/** A StackLens report file on the channel [type]. */
class StackLensInfo(override val type: String) : ModuleInfo {
    override val module: String = "STACK_LENS"
}
