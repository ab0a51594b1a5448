/*
 * Every block report is tagged with the module name BLOCK, and only the channel varies between
 * reports.
 */
package com.dalveren.luban.module.block.data

import com.dalveren.luban.common.model.ModuleInfo

/** A block report file on the channel [type]. */
class BlockInfo(override val type: String) : ModuleInfo {
    override val module: String = "BLOCK"
}
