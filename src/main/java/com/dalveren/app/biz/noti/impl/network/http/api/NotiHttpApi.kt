package com.dalveren.app.biz.noti.impl.network.http.api

import com.dalveren.app.biz.noti.impl.network.http.data.ReadBubbleRequest
import com.dalveren.app.biz.noti.impl.network.http.data.SetToggleRequest
import com.dalveren.app.infra.utils.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The back end's notification settings endpoints, on the app's Retrofit. The tree names the calls
 * but not their paths; these follow the method names.
 */
interface NotiHttpApi {
    @GET("api/v4/notification/is_pn_marketing_prompt_required")
    fun isPnMarketingPromptRequired(): Call<PnMarketingPromptResponse>

    @POST("api/v4/notification/set_toggle")
    fun setToggle(@Body request: SetToggleRequest): Call<BaseResponse>

    @POST("api/v4/notification/reset_toggle")
    fun resetToggle(): Call<BaseResponse>

    @POST("api/v4/notification/read_bubble")
    fun readBubble(@Body request: ReadBubbleRequest): Call<BaseResponse>

    class PnMarketingPromptResponse : BaseResponse() {
        @SerializedName("data")
        var data: Data? = null

        class Data {
            @SerializedName("required")
            var required: Boolean = false
        }
    }
}
