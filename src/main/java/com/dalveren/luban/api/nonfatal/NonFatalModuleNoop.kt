/*
 * Accepts every NonFatalModuleApi call and drops it, so callers can report without first checking
 * whether a module is deployed.
 */
package com.dalveren.luban.api.nonfatal

/** Stands in while no non-fatal module is deployed: reports go nowhere. */
class NonFatalModuleNoop : NonFatalModuleApi {
    override fun reportException(throwable: Throwable) {}
    override fun reportException(throwable: Throwable, keyword: String?) {}
    override fun reportCriticalException(throwable: Throwable, errorCode: String, extraInfo: Map<String, String>?) {}
}
