/*
 * Fallback that drops every start-step trace it is given.
 */
package com.dalveren.luban.api.launch

/** Stands in while no launch module is deployed. */
class LaunchModuleNoop : LaunchModuleApi {
    override fun traceLubanFun(name: String, isMainProcess: Boolean, cost: Long) {}
}
