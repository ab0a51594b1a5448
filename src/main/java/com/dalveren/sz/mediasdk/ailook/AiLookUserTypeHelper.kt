package com.dalveren.sz.mediasdk.ailook

import com.google.gson.JsonObject
import com.dalveren.sz.mediasdk.SSZMediaManager

/**
 * AI Look 用户类型处理辅助类
 * 用于处理业务ID为1032时的user_type逻辑
 */
object AiLookUserTypeHelper {
    const val AI_LOOK_BUSINESS_ID_CODE = "1032"

    /**
     * 为payload添加user_type字段
     *
     * @param payload 要添加字段的JSON对象
     * @param jobId 作业ID
     */
    @JvmStatic
    fun addUserTypeToPayload(payload: JsonObject, jobId: String?) {
        if (jobId.isNullOrEmpty()) {
            return
        }

        val job = SSZMediaManager.getInstance().getJob(jobId) ?: return
        val businessId = job.globalConfig
            ?.generalConfig
            ?.businessId

        // The user_type field is added only for jobs whose business id is exactly "1032"; every
        // other case leaves the payload untouched.
        if (businessId != AI_LOOK_BUSINESS_ID_CODE) {
            return
        }

        val aiLookConfig = job.aiLookConfig ?: return
        val userType = aiLookConfig.extraData?.userType

        // With no userType the field is omitted rather than written as null.
        if (userType != null) {
            payload.addProperty("user_type", userType.toInt())
        }
    }
}
