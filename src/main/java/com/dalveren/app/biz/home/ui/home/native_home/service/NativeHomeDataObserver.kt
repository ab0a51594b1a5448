package com.dalveren.app.biz.home.ui.home.native_home.service

import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomePageApiService.disposables
import io.reactivex.observers.DisposableObserver
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Delivers the "data" field of a JSON response; exactly one callback per value.
 */
internal class NativeHomeDataObserver(private val callback: DataCallback) : DisposableObserver<Any>() {
    override fun onNext(value: Any) {
        try {
            (value as ResponseBody?)?.string()?.let {
                JSONObject(it).run {
                    // An object "data" is passed as is.
                    if (this.optJSONObject("data") != null) {
                        callback.onResult(this.optJSONObject("data"), null)
                    } else {
                        JSONObject(it).run {
                            // An array "data" is wrapped as {"data": [...]} so callers always
                            // receive a JSONObject.
                            this.optJSONArray("data")?.let {
                                val dataObject = JSONObject()
                                dataObject.put("data", it)
                                callback.onResult(dataObject, null)
                            }
                                    ?: callback.onResult(null, Throwable("No data"))
                        }
                    }
                }
            }
                    ?: callback.onResult(null, Throwable("No data"))
        } catch (e: Exception) {
            if (!BuildConfig2.FOR_PUBLIC) e.printStackTrace()
            // Malformed JSON or a wrong value type ends up here as a parse error wrapping the
            // cause.
            callback.onResult(null, Throwable("Data parse error", e))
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
