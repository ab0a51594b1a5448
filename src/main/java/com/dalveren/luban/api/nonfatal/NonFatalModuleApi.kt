/*
 * Both keyword and the critical report's extra map may be null, but a critical report always needs
 * an error code.
 */
package com.dalveren.luban.api.nonfatal

/** Reports caught exceptions; a critical one carries an error code and extra attributes. */
interface NonFatalModuleApi {
    fun reportException(throwable: Throwable)
    fun reportException(throwable: Throwable, keyword: String?)
    fun reportCriticalException(throwable: Throwable, errorCode: String, extraInfo: Map<String, String>?)
}
