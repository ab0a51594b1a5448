package com.dalveren.app.biz.home.ui.home.native_home.service

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.biz.home.ui.home.native_home.template.TemplateFileService
import com.dalveren.app.biz.home.ui.home.native_home.template.TemplateLoader
import com.dalveren.app.biz.home.ui.home.native_home.tracker.NativeHomeApiTrace
import com.dalveren.app.biz.home.util.debug_interfaces.HomeDebugController
import com.dalveren.messagedigestwrapper.DigestAlgorithm
import com.dalveren.messagedigestwrapper.MessageDigestWrapper
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Listener for template download completion.
 */
class TemplateDownloadCallback(
    private val version: String,
    private val templateKey: String,
    private val pendingCount: AtomicInteger,
    private val trace: NativeHomeApiTrace?,
    private val callback: ApiCallback,
    private val loadedTemplates: ConcurrentHashMap<Int, ArrayList<String>>,
    private val tagVersion: String?,
    private val templates: ArrayList<TemplateUpdate>,
    private val templateType: Int
) : TemplateDownloadListener {

    /**
     * Null bytes mean the download failed; the key is still unregistered and the countdown still
     * decremented.
     */
    override fun onDownloaded(bs: ByteArray?) {
        val tk = templateKey
        if (bs != null) {
            val tv = version
            // The checksum is the lowercase hex of the digest, each byte padded to two digits,
            // e.g. 0x0A becomes "0a"; it is compared with the version string.
            val checksum = try {
                val digest = MessageDigestWrapper.getInstance(DigestAlgorithm.TITANIUM)
                digest.update(bs)
                digest.digest().joinToString("") {
                    Integer.toHexString(it.toInt() and 0xFF).let { hex ->
                        if (hex.length == 1) "0$hex" else hex
                    }
                }
            } catch (e: NoSuchAlgorithmException) {
                // Fallback when the algorithm is unavailable: an identity hash string, which will
                // in practice not equal the version unless the debug check allows it.
                bs.hashCode().toString()
            }
            Logger.log(checksum)
            // Templates pass on a matching checksum or when the debug controller allows this
            // version; rejected bytes are neither saved nor marked loaded.
            if (checksum == tv || HomeDebugController.debugApi?.isAllowed(tv) == true) {
                TemplateLoader.get(templateType)?.let { definition ->
                    if (definition.getCached(tk) != null) {
                        definition.updateTemplate(tk, tv, bs)
                    }
                    TemplateLoader.versionCache.put(tk, tv)
                    TemplateFileService.save(templateType, tk, tv, bs)
                }
                loadedTemplates[templateType]?.add(tk)
            }
        }
        TemplateDownloadRegistry.downloading.remove(tk)
        finish()
    }

    /**
     * Only the callback that brings the shared count to zero reports, so onResult fires once per
     * task.
     */
    private fun finish() {
        if (pendingCount.decrementAndGet() == 0) {
            trace?.end()
            val ti = tagVersion
            val cur = templates
            val map = loadedTemplates
            callback.onResult(ti, map, TemplateDownloadRegistry.buildResult(cur, ti, map))
        }
    }
}
