package com.dalveren.logging.internal

import android.content.ContentValues
import android.os.SystemClock
import com.google.protobuf.ByteString
import com.dalveren.logging.data.LogProviderUris
import com.dalveren.logging.data.LogStorageHolder
import com.dalveren.logging.data.LoggingProvider
import com.dalveren.logging.impl.LogEntry
import com.dalveren.logging.impl.LogCategory
import com.dalveren.logging.impl.LogTypeIndex
import com.dalveren.logging.internal.guard.SubCategoryCounter
import com.dalveren.logging.internal.guard.GuardState
import com.dalveren.logging.internal.guard.CategoryLimitReporter
import com.dalveren.logging.internal.guard.FieldSanitizer
import com.dalveren.logging.internal.util.StorageCounters
import com.dalveren.logging.model.LogBatchOuterClass
import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.LoggingFlags
import com.dalveren.logging.internal.strategy.EventTypeStrategyManager
import com.dalveren.logging.config.ConfigManager2

object LogDispatcher {
    fun encode(entry: LogEntry): ByteArray {
        // The entry's own commonInfo wins; otherwise it is built from the provider, and any
        // missing provider value becomes an empty string.
        val commonInfo = entry.commonInfo ?: LogBatchOuterClass.CommonInfo.newBuilder()
            .setDeAppId(LoggingRegistry.logger.getAppId())
            .setAppVersion(LoggingRegistry.logger.getProvider()?.getAppVersion() ?: "")
            .setDeviceType(android.os.Build.MODEL ?: "")
            .setOsType(1)
            .setOsVersion(android.os.Build.VERSION.SDK_INT.toString())
            .setD4(LoggingRegistry.logger.getProvider()?.getD4() ?: "")
            .setDeviceId(LoggingRegistry.logger.getProvider()?.getDeviceId() ?: "")
            .setUserId(LoggingRegistry.logger.getProvider()?.getUserId() ?: "")
            .build()

        val data = LogBatchOuterClass.Data.newBuilder()
            .setSdkVersion(LoggingRegistry.logger.getSdkVersion())
            .setLogTimestamp(entry.timestamp)
            .setSessionId(synchronized(SessionState) { if (!LoggingFlags.enabled) "" else LogStorageHolder.getInstance().getSessionId() })
            .setSequenceId(SessionState.currentSequence())
            .setLogCategory(entry.tag)
            .setSubCategory(entry.content ?: "")
            .setEventName(entry.source ?: "")
            .setPayload(ByteString.copyFromUtf8(entry.payload?.toString() ?: ""))
            .setCommon(commonInfo)
            .build()

        return data.toByteArray()
    }

    fun persist(type: Int, bytes: ByteArray, entry: LogEntry): Boolean {
        // Empty payloads are rejected before the size check and any storage write.
        if (bytes.isEmpty()) {
            LoggingRegistry.logger.getMonitorConfig()?.info("data is empty , type: " + type)
            return false
        }
        val genSize = StorageCounters.writtenBytes
        val dispatcher = EventTypeStrategyManager.INSTANCE
        val strategy = dispatcher.getStrategy(type)
        // Oversized entries are dropped, not truncated; sub-category and event name are sanitized
        // before being reported.
        if (strategy != null && bytes.size > strategy.minSize) {
            val sanitizeTag = FieldSanitizer.sanitize(entry.content)
            val sanitizeSource = FieldSanitizer.sanitize(entry.source)
            val eid = mapOf("cat" to entry.tag, "sub" to sanitizeTag, "evt" to sanitizeSource, "sz" to bytes.size.toString())
            LoggingRegistry.logger.getMonitorConfig()?.info("ExceptionMonitor logOverSizeException: $eid")
            LoggingRegistry.monitor.mtBizReport("apms", "log_oversize_exception", entry.tag, null, eid)
            return false
        }

        // Both branches write the same CREATED_AT/TYPE/VALUE row and differ only in target URI and
        // the initialize() call.
        val result: Int = if (LoggingRegistry.logger.getMmapProcessor()?.shouldUseMMAP() == true) {
            val logStorage = LogStorageHolder.getStorage() as LoggingProvider
            val values = ContentValues()
            values.put("CREATED_AT", System.currentTimeMillis())
            values.put("TYPE", type)
            values.put("VALUE", bytes)
            val uri = logStorage.insert(LogProviderUris.mmapUri, values)
            // A null URI from insert counts as a failed write (result 0).
            if (uri == null) 0 else 1
        } else {
            LoggingRegistry.logger.initialize()
            val lp = LogStorageHolder.getStorage() as LoggingProvider
            val values = ContentValues()
            values.put("CREATED_AT", System.currentTimeMillis())
            values.put("TYPE", type)
            values.put("VALUE", bytes)
            val uri = lp.insert(LogProviderUris.mUri, values)
            if (uri == null) 0 else 1
        }
        // Bytes are counted even when the insert failed. Once the running total reaches the
        // configured limit it restarts at 0 and storage is trimmed.
        val genTotal = genSize.addAndGet(bytes.size.toLong())
        val limit = ConfigManager2.getBasicConfig().dbSizeCheckInterval
        if (genTotal >= limit) {
            genSize.set(0L)
            val logStorage = LogStorageHolder.getInstance()
            // Trim errors are swallowed so a failed trim never fails the log call.
            try {
                if (logStorage.shouldTrim()) logStorage.trim()
            } catch (e: Exception) {
                e.message
            }
        }

        if (result != 0) {
            var needTrigger = false
            val strategy = dispatcher.getStrategy(type)
            if (strategy != null) {
                synchronized(strategy) {
                    strategy.pendingCount++
                    if (strategy.pendingCount >= strategy.maxCount) {
                        // Trigger at most once per interval, keeping the surplus for the next round
                        val now = SystemClock.elapsedRealtime()
                        // The interval is in seconds. With threshold 10, batch 8 and pending 13,
                        // passing this check leaves pending 5 for the next round.
                        if (now - strategy.lastTriggerTime >= strategy.sendInterval * 1000) {
                            strategy.lastTriggerTime = now
                            val remaining = strategy.pendingCount - strategy.batchSize
                            // Clamped so a batch larger than pending never leaves a negative
                            // count.
                            strategy.pendingCount = if (remaining >= 0) remaining else 0
                            needTrigger = true
                        }
                    }
                }
            }
            // The upload is started outside the strategy lock; the strategy is looked up again and
            // may be absent.
            if (needTrigger) {
                val s = dispatcher.getStrategy(type)
                if (s == null) {
                    LoggingRegistry.logger.getMonitorConfig()?.info("LoggingSDK no strategy for type: " + type)
                } else {
                    com.dalveren.logging.internal.sender.EventReporter.INSTANCE.report(s.type.orEmpty(), "EventDispatch")
                }
            }
            return true
        } else {
            val eid = mapOf("logCategory" to entry.tag, "subCategory" to entry.content, "eventName" to entry.source, "dataSize" to bytes.size.toString())
            LoggingRegistry.logger.getMonitorConfig()?.info("syncLog failed to save data: " + eid)
            return false
        }
    }

    fun log(entry: LogEntry, permit: GuardState.Permit) {
        val typeId = LogTypeIndex.instance.getTypeId(entry.tag)
        // Categories without a positive type id are reported and never reach the rate limits or
        // storage.
        if (typeId <= 0) {
            CategoryLimitReporter.INSTANCE.reportUnknownCategory(entry.tag, entry.content)
            return
        }

        // Sub-category rate limit check
        var subCategoryOk = true
        val isMetric = (entry.category == LogCategory.METRIC)
        val tag = entry.tag
        val content = entry.content ?: ""
        val source = entry.source ?: ""
        if (content.isNotEmpty()) {
            synchronized(SubCategoryCounter.INSTANCE) {
                try {
                    if (content.isNotEmpty()) {
                        SubCategoryCounter.INSTANCE.refreshDay()
                        if (isMetric) {
                            val mcCfg = ConfigManager2.categoryConfig
                            val catCfg = mcCfg?.config?.get(tag)
                            val subs = catCfg?.subCategory
                            // For metrics, only sub-categories listed in config are rate limited.
                            // Unlisted ones skip the limit but are still logged.
                            if (mcCfg == null || catCfg == null || subs == null || !subs.containsKey(content)) {
                                return@synchronized
                            }
                        }
                        val key = "$tag:$content"
                        val cfgMgr = ConfigManager2
                        val limit = cfgMgr.resolveLimit(tag, content)
                        if (limit > 0) {
                            if (!SubCategoryCounter.counts.containsKey(key)) {
                                // The first time a key is seen, its count is seeded from the
                                // stored value rather than 0.
                                SubCategoryCounter.counts[key] = cfgMgr.getSubCategoryCounter(key)
                            }
                            val current = SubCategoryCounter.counts[key] ?: 0
                            if (current >= limit) {
                                subCategoryOk = false
                                return@synchronized
                            }
                            val newCount = current + 1
                            SubCategoryCounter.counts[key] = newCount
                            SubCategoryCounter.dirtyKeys.add(key)
                            // Counts are flushed on reaching the limit and every 50th entry. With
                            // limit 120, flushes happen at 50, 100 and 120.
                            if (newCount == limit || newCount % 50 == 0) {
                                SubCategoryCounter.INSTANCE.flushCounts()
                            }
                        }
                    }
                } catch (e: Throwable) { }
            }
            if (!subCategoryOk) {
                CategoryLimitReporter.INSTANCE.reportSubCategoryLimit(tag, content, source)
                return
            }
        }

        // Increment pending on persist (sync under lock for atomic counter updates)
        synchronized(GuardState.INSTANCE) {
            // A permit is consumed at most once. It moves one unit from count to pending, and
            // limitHit is recomputed from their sum.
            if (permit.allowed) {
                permit.allowed = false
                GuardState.count--
                GuardState.pending.incrementAndGet()
                if ((GuardState.pending.get() + GuardState.count) >= GuardState.overviewLimit) {
                    GuardState.limitHit = true
                } else {
                    GuardState.limitHit = false
                }
            }
        }
        val hits = GuardState.pending.get()
        // Config is applied once per new pending value, either when the overview limit is reached
        // or at every multiple of 50.
        if (hits != GuardState.lastCount && (hits >= GuardState.overviewLimit || (hits > 0 && hits % 50 == 0))) {
            GuardState.lastCount = hits
            GuardState.INSTANCE.applyConfig()
        }

        if (LoggingRegistry.logger.isDebug) {
            entry.payload.toString()
        }
        val data = encode(entry)
        // The persist result is not checked here; failures are only reported inside persist.
        persist(typeId, data, entry)
    }
}
