/*
 * Every call takes its endpoint through @Url, either absolute or relative to the client's base
 * URL, and returns a cold Observable that sends the request only when subscribed.
 */
package com.dalveren.app.biz.home.network.http.api

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Tag
import retrofit2.http.Url

/**
 * The native homepage's back-end endpoints, on the app's Retrofit client: a JSON request to any
 * endpoint with the device's time zone and the request's trace tag, or a raw one with the caller's
 * headers whose whole response the caller reads.
 */
interface NativeHomeHttpApi {
    /**
     * Any non-2xx status ends the stream with an error; only a successful body is emitted.
     */
    @GET
    fun getRequest(@Url endpoint: String, @Header("timezone") timezone: String, @Tag request: ApiRequest): Observable<ResponseBody>

    @POST
    fun postRequest(@Url endpoint: String, @Body body: RequestBody, @Header("timezone") timezone: String, @Tag request: ApiRequest): Observable<ResponseBody>

    /**
     * Wrapped in Response, so error statuses and headers reach the caller as values rather than as
     * stream errors.
     */
    @GET
    fun getRaw(@Url endpoint: String, @HeaderMap headers: Map<String, String>?): Observable<Response<ResponseBody>>

    @POST
    fun postRaw(@Url endpoint: String, @Body body: RequestBody, @HeaderMap headers: Map<String, String>?): Observable<Response<ResponseBody>>
}
