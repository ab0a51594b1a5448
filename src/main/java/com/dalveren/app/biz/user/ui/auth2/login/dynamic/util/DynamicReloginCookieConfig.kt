package com.dalveren.app.biz.user.ui.auth2.login.dynamic.util

import com.dalveren.app.biz.user.util.tracker.userengine.UserEngineTrackerConfig
import kotlin.random.Random

/**
 * Cookie 日志配置
 */
object DynamicReloginCookieConfig {
    init {
        // 触发 UserEngineTrackerConfig 的初始化
        UserEngineTrackerConfig
    }
    val GET_POST_METHODS = listOf("GET", "POST")

    /** 是否启用无效 Cookie 检查（约 10% 采样） */
    val LOGGING_ENABLED = Random.nextInt(0, 100) <= 10

    /** 需要记录原始日志的路径 */
    val REFRESH_PATHS = listOf(
        "client/refresh",
        "account/get_user_login_methods",
        "account/get_id_code"
    )

    /** 需要监控的设备相关 Cookie */
    val DEVICE_COOKIE_NAMES = listOf("SPC_DH", "SPC_DID")

    /** 需要监控的会话 Cookie */
    val SESSION_COOKIE_NAMES = listOf("SPC_ST", "SPC_EC")

    /**
     * Null, empty, "-" and the literal "null" all count as no value.
     */
    fun isPlaceholderValue(cookieValue: String?): Boolean =
        cookieValue.isNullOrEmpty() || cookieValue == "-" || cookieValue == "null"
}
