package com.dalveren.app.biz.user.network.http.api

import com.dalveren.app.infra.utils.network.http.data.BaseResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * These paths start with "/", so Retrofit resolves them from the host root and drops any path in
 * the base URL.
 */
interface UnbindPhoneApi {
    @POST("/api/v4/account/management/unbind_phone_by_vcode")
    fun unbindPhoneByVcode(@Body req: com.dalveren.app.biz.user.network.http.data.unbindphone.UnbindPhoneByVcodeRequest): Call<BaseResponse>

    @POST("/api/v4/account/management/check_unbind_phone_by_vcode")
    fun checkUnbindPhoneByVcode(@Body req: com.dalveren.app.biz.user.network.http.data.unbindphone.CheckUnbindPhoneByVcodeRequest): Call<BaseResponse>

    /**
     * Only this check has a dedicated response type; the other two return BaseResponse.
     */
    @POST("/api/v4/account/management/check_unbind_phone")
    fun checkUnbindPhone(@Body req: com.dalveren.app.biz.user.network.http.data.unbindphone.CheckUnbindPhoneRequest): Call<com.dalveren.app.biz.user.network.http.data.unbindphone.CheckUnbindPhoneResponse>
}
