/*
 * Bridges the SDK's callback interface to the app's own CcmsCallback. Each progress and result
 * call is forwarded unchanged, on whichever thread the SDK invokes it.
 */
package com.dalveren.app.remoteconfig.util

import com.dalveren.app.remoteconfig.ccms.CcmsCallback

/**
 * Hands the CCMS SDK's resource progress and answer to the app's [CcmsCallback].
 */
class NodeCallbackAdapter(private val callback: CcmsCallback) : com.dalveren.ccms.interfaces.CcmsCallback {
    override fun onProgress(offset: Int, total: Long, speed: Long) {
        callback.onProgress(offset, total, speed)
    }

    override fun onResult(code: Int, msg: String) {
        callback.onResult(code, msg)
    }
}
