package com.dalveren.app.biz.home.ui.home.native_home.service

import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomePageApiService.disposables
import io.reactivex.observers.DisposableObserver
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * Converts a Retrofit Response into {status, headers, body?, transportData?} for the caller.
 */
internal class NativeHomeRawObserver(private val callback: RawCallback, private val transportData: JSONObject?) : DisposableObserver<Any>() {
    override fun onNext(value: Any) {
        callback.run {
            try {
                // A non-Response value throws ClassCastException, reported by the outer catch as
                // is.
                value as Response<*>
                val status = value.code()
                val headerBuilder = value.raw().headers
                val payload = value.body() as ResponseBody?
                val html = payload?.string() ?: ""
                try {
                    val headersObject = JSONObject()
                    for ((key, values) in headerBuilder.toMultimap()) {
                        // Headers keep every value per name as a JSON array, e.g. two Set-Cookie
                        // lines give a two-element array.
                        headersObject.put(key, JSONArray(values))
                    }
                    val resultObject = JSONObject()
                    resultObject.put("status", status)
                    resultObject.put("headers", headersObject)
                    // An empty or missing body omits the "body" key entirely.
                    if (html.isNotEmpty()) {
                        val body: Any = try {
                            JSONObject(html)
                        } catch (e: Exception) {
                            // Non-JSON bodies such as HTML are passed through as the raw string.
                            html
                        }
                        resultObject.put("body", body)
                    }
                    transportData?.let {
                        // Caller's transportData is echoed back unchanged so it can correlate the
                        // result.
                        resultObject.put("transportData", it)
                    }
                    onResult(resultObject, null)
                } catch (e: Exception) {
                    if (!BuildConfig2.FOR_PUBLIC) e.printStackTrace()
                    onResult(null, Throwable("Data parse error", e))
                }
            } catch (e: Exception) {
                // Errors reading the body, such as I/O failures in string(), arrive here without
                // the parse-error wrapper.
                onResult(null, e)
            }
        }
    }

    override fun onComplete() {
        disposables.remove(this)
    }

    override fun onError(e: Throwable) {
        if (!BuildConfig2.FOR_PUBLIC) e.printStackTrace()
        callback.onResult(null, e)
        disposables.remove(this)
    }

}
