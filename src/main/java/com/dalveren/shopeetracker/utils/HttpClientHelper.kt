/*
 * Creates the Retrofit API once, on the first use of api, over the UBT tracker's shared OkHttp
 * client.
 */
package com.dalveren.shopeetracker.utils

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

/** The tracker's plain requests ([api]), over the tracker's OkHttp client. */
object HttpClientHelper {
    val api: TrackerApi by lazy {
        Retrofit.Builder()
            .baseUrl("https://tracking.example/")
            .client(com.quadetix.migootracker.utils.HttpClientHelper.getClient())
            .build()
            .create(TrackerApi::class.java)
    }

    /** A GET of a full URL, answered with the raw body. */
    interface TrackerApi {
        @GET
        fun sendGet(@Url url: String): Call<ResponseBody>
    }
}
