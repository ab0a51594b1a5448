/*
 * Retrofit interface that posts a red dot request and returns an unexecuted Call.
 */
package com.dalveren.app.biz.home.api.network.api

import com.dalveren.app.biz.home.api.network.reddot.RedDotRequest
import com.dalveren.app.biz.home.api.network.reddot.RedDotResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The back end's red dot endpoint, on the app's Retrofit. */
interface HomeRedDotApi {
    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path.
     */
    @POST("api/v4/homepage/red_dot")
    fun fetchRedDot(@Body request: RedDotRequest): Call<RedDotResponse>
}
