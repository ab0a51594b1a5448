package com.dalveren.logging.impl

import com.dalveren.logging.config.ConfigManager2
import com.dalveren.logging.thread.SafeRunnable2
import com.tencent.mmkv.MMKV

/**
 * 清理过期的子分类计数 key。
 */
object SubCategoryCleaner : SafeRunnable2 {
    override fun safeRun() {
        val cm = ConfigManager2
        try {
            // With no preferences store there is nothing to clean.
            val mmkv = cm.preferences ?: return
            val nowDay = cm.dayStamp
            val dayPrefix = "sub_category_day_"
            // 收集所有过期的 day_ key（排除当天）
            val oldDayKeys = if (mmkv is MMKV) {
                // MMKV's own key list is used because its all map may not list keys; a null list
                // is treated as empty.
                mmkv.allKeys()?.toList() ?: emptyList()
            } else {
                mmkv.all.keys
            }.filter { key ->
                key.startsWith(dayPrefix) && mmkv.getInt(key, 0) != nowDay
            }
            // 从 day_ key 推断出对应的 counter_ 前缀，一并清理
            val keysToRemove = oldDayKeys.map { it.removePrefix(dayPrefix) }.flatMap { logKey ->
                listOf("$dayPrefix$logKey", "sub_category_counter_$logKey")
            }
            // Skips opening an editor when nothing is stale.
            if (keysToRemove.isNotEmpty()) {
                val editor = mmkv.edit()
                keysToRemove.forEach { editor.remove(it) }
                editor.apply()
            }
        } catch (e: Throwable) {
            // Defensive: 不能让 Throwable 打断调用
            e.message
        }
    }
}
