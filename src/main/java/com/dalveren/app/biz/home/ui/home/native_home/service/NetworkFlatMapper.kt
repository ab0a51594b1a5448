/*
 * Maps the parsed cache to a network call: it copies the device headers, adds the time zone, calls
 * the raw endpoint and turns a failed response into a stream error.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service

import com.dalveren.app.biz.home.ui.home.native_home.service.data.NativeHomeRequest
import com.dalveren.libdeviceinfo.common.v1.DeviceInfoV1
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The fetch's network step: asks the back end for the homepage with the device-info headers and
 * the device's time zone; an HTTP error ends the fetch as an error.
 */
class NetworkFlatMapper(private val request: NativeHomeRequest, private val headers: DeviceInfoV1) :
    Function<JSONObject, ObservableSource<ResponseBody>> {
    override fun apply(cached: JSONObject): ObservableSource<ResponseBody> {
        // This is a copy, so adding the time zone leaves the shared device header map unchanged.
        val requestHeaders = HashMap(headers.headers())
        // This replaces any "timezone" header; the value is a zone ID such as "Europe/Berlin".
        requestHeaders["timezone"] = java.util.TimeZone.getDefault().id
        return NativeHomePageApiService.httpApi.getRaw(request.endpoint, requestHeaders)
            .flatMap { response ->
                val body = response.body()
                // A non-2xx status or a missing body becomes an HttpException that carries the
                // response.
                if (response.isSuccessful && body != null) Observable.just(body)
                else Observable.error(HttpException(response))
            }
    }
}
