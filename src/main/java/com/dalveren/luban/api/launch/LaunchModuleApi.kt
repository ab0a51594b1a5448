/*
 * Records each SDK start step by its name, its process and its cost.
 */
package com.dalveren.luban.api.launch

/** The launch module; traceLubanFun records how long one SDK start step took. */
interface LaunchModuleApi {
    fun traceLubanFun(name: String, isMainProcess: Boolean, cost: Long)
}
