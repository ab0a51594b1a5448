package com.dalveren.app.application.filedelivery

import com.dalveren.app.remoteconfig.ccms.CcmsEventListener

/**
 * 监听 CCMS 配置推送，当 shopee_platform-android 模块有更新时
 * 重新读取 file_delivery 与 concurrency 配置并写入存储。
 */
internal class FileDeliveryConfigListener : CcmsEventListener {

    override fun onModuleUpdate(moduleName: String, list: List<String>) {
        // Updates for other modules are ignored; any change in this module reloads both keys
        // regardless of which fields changed.
        if ("shopee_platform-android" != moduleName) return

        // 读取失败时忽略
        runCatching {
            FileDeliveryConfig.loadConfig("file_delivery", FileDeliveryConfig.fileDeliveryEntries)
            FileDeliveryConfig.loadConfig("concurrency", FileDeliveryConfig.concurrencyEntries)
        }
    }
}
