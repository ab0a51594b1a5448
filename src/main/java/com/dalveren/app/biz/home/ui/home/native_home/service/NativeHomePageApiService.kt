package com.dalveren.app.biz.home.ui.home.native_home.service

import android.content.Context
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.network.http.api.ApiRequest
import com.dalveren.app.biz.home.network.http.api.NativeHomeHttpApi
import com.dalveren.app.biz.home.util.debug_interfaces.HomeDebugController
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.utils.DisposableRegistry
import com.dalveren.app.biz.home.ui.home.native_home.service.data.EndpointRequest
import com.dalveren.app.biz.home.ui.home.native_home.service.data.HttpMethod
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone
import java.util.WeakHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Home Api service to get home data
 */
object NativeHomePageApiService {
    /**
     * Defaults to the public-build flag.
     */
    var enabled = BuildConfig2.FOR_PUBLIC
    /**
     * One thread serialises fetch tasks and all callback delivery, so callbacks never run
     * concurrently with each other.
     */
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    var pendingTask: Future<*>? = null

    /** The home component's API, on the app's client as it stands (it follows the URL setting). */
    val httpApi: NativeHomeHttpApi
        get() = HomeComponents.getHomeComponent().homeHttpApi
    val disposables = DisposableRegistry()
    /**
     * WeakHashMap entries drop once their context is no longer strongly referenced elsewhere.
     */
    val disposableByContext: WeakHashMap<Context, Disposable> = WeakHashMap()
    val futureByContext: WeakHashMap<Context, Future<*>?> = WeakHashMap()

    /**
     * Call to request data
     */
    fun requestJson(request: EndpointRequest, callback: DataCallback) {
        // Invalid requests fail through the callback synchronously on the caller thread, with no
        // network call.
        if (request.endpoint.isEmpty()) {
            callback.onResult(null, Throwable("endpoint is empty"))
            return
        }
        // Only GET and POST are accepted; any other method string is rejected.
        if (request.method.isEmpty() || (request.method != HttpMethod.GET.value && request.method != HttpMethod.POST.value)) {
            callback.onResult(null, Throwable("endpoint request method error"))
            return
        }

        httpApi.run {
            val isGetMethod = request.method == HttpMethod.GET.value
            if (isGetMethod) {
                // The device's default time zone id is sent with every request; the trace name is
                // prefixed "nativehomeapi.".
                getRequest(request.endpoint, TimeZone.getDefault().id, ApiRequest("nativehomeapi." + request.traceName))
            } else {
                postRequest(request.endpoint, (request.body).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()), TimeZone.getDefault().id, ApiRequest("nativehomeapi." + request.traceName))
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(scheduler))
                .let { HomeDebugController.instance().debugResponseHandlerLazy.value?.interceptResponse(request.endpoint, it) ?: it }
                .subscribeWith(NativeHomeDataObserver(callback))
                .also {
                    // Observers remove themselves on completion or error, so the registry holds
                    // only in-flight calls.
                    disposables.add(it)
                }
    }

    /**
     * Call to request data
     */
    fun requestRaw(endpoint: String, method: String, headers: Map<String, String>?, body: String?, transportData: JSONObject?, callback: RawCallback) {
        if (endpoint.isEmpty()) {
            callback.onResult(null, Throwable("endpoint is empty"))
            return
        }
        if (method.isEmpty() || (method != HttpMethod.GET.value && method != HttpMethod.POST.value)) {
            callback.onResult(null, Throwable("endpoint request method error"))
            return
        }

        httpApi.run {
            val isGetMethod = method == HttpMethod.GET.value
            val task = if (isGetMethod) {
                getRaw(endpoint, headers ?: emptyMap())
            } else {
                // A null body is sent as an empty JSON-typed body.
                postRaw(endpoint, (body ?: "").toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()), headers ?: emptyMap())
            }
            task
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(scheduler))
                    .subscribeWith(NativeHomeRawObserver(callback, transportData))
                    .also {
                        disposables.add(it)
                    }
        }
    }

}
