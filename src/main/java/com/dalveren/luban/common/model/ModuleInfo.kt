/*
 * Identifies a module's report file by module and report type; Reporter.report receives it
 * together with the file.
 */
package com.dalveren.luban.common.model

/** What a module's report file is: the [module] that made it and its report [type]. */
interface ModuleInfo {
    val module: String

    val type: String
}
