package com.dalveren.app.biz.home.js

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.luban.LuBanSDK

class LoadFromSourcesFunction(
    private val receiver: HomeJsBridge
) : (ByteArray?, String?) -> Int {

    override operator fun invoke(bytes: ByteArray?, entryPath: String?): Int {
        // Locks on the bridge so two loads cannot evaluate into the shared context at once.
        synchronized(receiver) {
            return (onLoadFromSourcesFunction(bytes, entryPath))
        }
    }

    /**
     * Returns 0 on success, -1 when the bundle is null, and -2 when evaluation throws; a null
     * jsContext still returns 0.
     */
    private fun onLoadFromSourcesFunction(bundle: ByteArray?, path: String?): Int {
        if (bundle == null) {
            return -1
        }
        return try {
            receiver.jsContext?.evaluateJavaScriptBinary(bundle, path)
            0
        } catch (e: Exception) {
            LuBanSDK.nonFatal().reportException(e)
            HomepageLogUtil.log("js_error: $e")
            Logger.d(e)
            -2
        }
    }
}
