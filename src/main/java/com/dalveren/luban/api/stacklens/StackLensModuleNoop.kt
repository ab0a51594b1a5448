package com.dalveren.luban.api.stacklens

import android.content.Context

/**
 * Every member of StackLensModuleApi does nothing here, so callers may use this in place of a real
 * module without null checks; reportExistsData returns at once without suspending.
 */
class StackLensModuleNoop : StackLensModuleApi {
    override fun startTracing(context: Context, config: StackLensTraceConfig) {}

    override fun stopTracing() {}

    override fun dump(type: EventType, message: String?, extra: Map<String, String>?) {}

    override fun dumpBlock(tag: String, path: String, timeStart: Long, timeEnd: Long, extra: Map<String, String>?) {}

    override fun captureOneSampleManually(enable: Boolean) {}

    override suspend fun reportExistsData(path: String) {}
}
