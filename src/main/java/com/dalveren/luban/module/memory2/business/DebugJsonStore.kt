package com.dalveren.luban.module.memory2.business

import android.os.SystemClock
import com.dalveren.luban.base.gson.GsonManager
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File

/**
 * 文件说明：Debug 指标落盘能力。
 * 将指标按 key 写入本地 JSON 文件。
 */
internal object DebugJsonStore {
    /**
     * Only an explicit true in the remote config enables local debug JSON; a missing config, debug
     * block or flag all count as disabled.
     */
    fun isDebugEnabled(): Boolean {
        val cfg = CcmsApmConfig.memoryUsageMonitorV2
        val enabled = cfg?.debug?.enableLocalDebugJson == true
        ReportLogger.log(
            TAG,
            "isEnabled=%s, hasConfig=%s, enableLocalDebugJson=%s",
            enabled,
            CcmsApmConfig.memoryUsageMonitorV2 != null,
            CcmsApmConfig.memoryUsageMonitorV2?.debug?.enableLocalDebugJson,
        )
        return enabled
    }

    /**
     * An empty input yields an empty string instead of a parsed object; text that fails to parse
     * as a JSON object is stored as the raw string.
     */
    fun parseJson(raw: String): Any {
        return when {
            raw.isEmpty() -> {
                ReportLogger.logLazy(TAG) { "updateDebugJson(json): raw is empty" }
                ""
            }
            else -> GsonManager.parseObject(raw) ?: raw
        }
    }

    /**
     * Read-modify-write of the whole file: the existing map is loaded, one key replaced, and
     * everything rewritten. Concurrent callers can lose each other's keys. Any failure is caught
     * and only logged.
     */
    fun updateDebugJson(valueToPersist: Any?, key: String) {
        val startMs = SystemClock.elapsedRealtime()
        try {
            // Without an application context nothing is written and no elapsed time is logged.
            val appContext = AppContextHolder.context ?: return
            val debugFile = File(appContext.filesDir, DEBUG_FILE_NAME)
            ReportLogger.log(
                TAG,
                "debugFile path=%s",
                debugFile.absolutePath,
            )
            // Copy into a mutable map so the new key overwrites an earlier value stored under the
            // same key.
            val dataMap = readDebugJson(debugFile).toMutableMap()
            dataMap[key] = valueToPersist

            debugFile.parentFile?.mkdirs()

            val toJsonStartMs = SystemClock.elapsedRealtime()
            // A null serialization result becomes an empty file, which a later read treats as an
            // empty map.
            val json = GsonManager.toJson(dataMap).orEmpty()
            ReportLogger.logElapsed(
                startMs = toJsonStartMs,
                tag = TAG,
                method = "updateDebugJson($key).toJson",
                extra = "length=${json.length}",
            )
            debugFile.writeText(json)
            ReportLogger.log(
                TAG,
                "debug json updated, key=%s, path=%s",
                key,
                debugFile.absolutePath,
            )
            ReportLogger.logElapsed(
                startMs = startMs,
                tag = TAG,
                method = "updateDebugJson($key)",
                extra = "path=${debugFile.absolutePath}",
            )
        } catch (t: Throwable) {
            if (LLog.debugEnabled) {
                LLog.error(TAG, "update debug json failed, key=$key, msg=${t.message}")
            } else if (!LLog.muted) {
                t.message
            }
            ReportLogger.logElapsed(
                startMs = startMs,
                tag = TAG,
                method = "updateDebugJson($key)",
                extra = "failed=${t.message}",
            )
        }
    }

    /**
     * Missing, empty or non-object files all start a fresh empty map, so one bad write never
     * blocks later updates.
     */
    private fun readDebugJson(file: File): Map<String, Any?> {
        if (file.exists().not()) {
            ReportLogger.log(
                TAG,
                "readRoot, file not exists, path=%s",
                file.absolutePath,
            )
            return mutableMapOf()
        }
        val text = file.readText()
        if (text.isEmpty()) {
            ReportLogger.log(
                TAG,
                "readRoot, file empty, path=%s",
                file.absolutePath,
            )
            return mutableMapOf()
        }
        val root = GsonManager.parseObject(text) ?: return mutableMapOf()
        val map = mutableMapOf<String, Any?>()
        root.entrySet().forEach { (k, v) ->
            map[k] = when {
                v.isJsonNull -> null
                v.isJsonObject -> v.asJsonObject
                v.isJsonArray -> v.asJsonArray
                else -> {
                    val primitive = v.asJsonPrimitive
                    when {
                        primitive.isBoolean -> primitive.asBoolean
                        primitive.isNumber -> primitive.asNumber
                        else -> primitive.asString
                    }
                }
            }
        }
        return map
    }

    private const val TAG = "MEMORY_MemoryUsageV2DebugFile"
    private const val DEBUG_FILE_NAME = "memory_usage_v2_debug.json"
}
