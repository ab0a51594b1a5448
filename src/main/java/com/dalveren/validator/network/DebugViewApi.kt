package com.dalveren.validator.network

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface DebugViewApi {

    /**
     * The token and Base64 metadata travel as headers, and the raw event is the body.
     */
    @POST("api/device/no-auth/events")
    fun postEvents(
        @Header("tmsdebugview-token") token: String,
        @Header("tmsdebugview-meta") deviceAndAppMeta: String,
        @Body body: JsonObject,
    ): Call<Unit>

    @POST("api/device/no-auth/login")
    fun login(@Body body: JsonObject): Call<Unit>

    /**
     * The token is sent in the path, not as a header.
     */
    @DELETE("api/device/no-auth/logout/{token}")
    fun logout(@Path("token") token: String): Call<Unit>
}
