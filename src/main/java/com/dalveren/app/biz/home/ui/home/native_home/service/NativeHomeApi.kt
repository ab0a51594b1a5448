package com.dalveren.app.biz.home.ui.home.native_home.service

import com.dalveren.app.biz.home.network.http.api.ApiRequest
import com.dalveren.app.biz.home.ui.home.native_home.engine.DDCoreImageOptimizeManager
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryConfig
import com.dalveren.app.biz.home.ui.home.native_home.engine.JsonArrayValuesHolder
import com.dalveren.app.biz.home.ui.home.native_home.engine.UserBehaviourProvider
import com.dalveren.app.biz.home.ui.home.native_home.service.data.EndpointRequest
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix.QuadetixTabHelper
import com.dalveren.app.biz.home.util.debug_interfaces.HomeDebugController
import com.dalveren.app.infra.BuildConfig2
import io.reactivex.Observable
import io.reactivex.observers.c
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object NativeHomeApi {
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var isGet = true

    /**
     * 请求 Daily Discover 组件数据。
     *
     * 如果第一屏缓存可用，则复用第一屏数据；否则使用 Endpoint1 发起请求。
     * 当 forceRefresh=true 时不请求其他组件，并将 endpoint1 的其余 tabs 拆分为 endpoint2。
     *
     * @param json 接口配置 JSON
     * @param sessionId 会话 ID
     * @param forceRefresh 为 true 时跳过其他组件请求，并生成 endpoint2
     * @return 组装后的 JSONObject 结果（包含 endpoint1/endpoint2），失败返回 null
     */
    @Throws(IllegalAccessException::class, NoSuchFieldException::class, JSONException::class)
    fun loadEndpoints(json: JSONObject, sessionId: String, forceRefresh: Boolean): JSONObject? {
        // Without an endpoint1 config nothing is requested, and null is returned before any other
        // component is fetched.
        val endpoint1Json = json.optJSONObject("endpoint1") ?: return null
        val eventMap = JSONObject()
        val startTime = System.currentTimeMillis()
        // Released once endpoint1's data is ready; the other component requests are not waited on.
        val latch = CountDownLatch(1)

        // 其他组件请求（非 endpoint1）
        if (!forceRefresh) {
            // Skipped on force refresh; their callbacks write into eventMap under their own config
            // keys and may land after this method returns.
            doRequestOthers(json, eventMap, sessionId)
        }

        // 请求条数 limit（接口配置中默认为 20）
        val limitParam = DailyDiscoveryConfig.getRequestLimit(0, 0L, true)
        // The config's params hold "limit=20" by default; when the configured limit differs, that
        // entry is swapped, e.g. limit 30 turns "limit=20" into "limit=30".
        if (limitParam != 20) {
            val paramsArray = endpoint1Json.optJSONArray("params")
            if (paramsArray != null) {
                // The reflected field is cached in JsonArrayValuesHolder so the lookup happens
                // only once.
                var field = JsonArrayValuesHolder.valuesField
                if (field == null) {
                    field = JSONArray::class.java.getDeclaredField("values")
                    field.isAccessible = true
                    JsonArrayValuesHolder.valuesField = field
                }
                field.isAccessible = true
                // JSONArray offers no remove-by-value, so the backing list is edited directly;
                // this mutates the caller's JSON in place.
                val values = field.get(paramsArray) as MutableList<Any?>
                values.remove("limit=20")
                val length = "limit=${limitParam}"
                paramsArray.put(length)
            }
        }

        // With no first-screen cache, DD config is refreshed and endpoint1 is fetched over the
        // network; otherwise the cached data is used and the latch is released at once.
        if (FirstScreenCache.cachedEndpoint == null) {
            HomepageLogUtil.log("DD not in First screen , no DD data request DD api")
            DailyDiscoveryConfig.refresh(DailyDiscoveryConfig.buildDefaultParams(null), false, true)
            isGet = "GET" == endpoint1Json.optString("method")
            // Only GET requests carry session and quadetix flags as query params; POST relies on the
            // extras.
            val queryParams = if (isGet) buildQueryParams(sessionId) else emptyList()
            request(
                EndpointRequest.RequestBuilder2.create(endpoint1Json, queryParams, buildRequestExtras(sessionId), "daily_discover"),
                LatchCallback(eventMap, latch)
            )
        } else {
            HomepageLogUtil.log("DD in First screen , get DD data and start bind")
            eventMap.put("endpoint1", FirstScreenCache.cachedEndpoint)
            latch.countDown()
        }

        val result: JSONObject
        try {
            // Blocks the calling thread until LatchCallback fires, so this must not run on the
            // scheduler thread that delivers responses.
            latch.await()
            // The copy is taken on the scheduler thread, where component responses are written.
            result = scheduler.submit(Callable { snapshot(eventMap) }).get()
        } catch (e: InterruptedException) {
            return null
        }

        // An empty map means endpoint1 produced nothing and no other component had answered yet.
        if (result.length() == 0) return null
        result.put("timeDuration", System.currentTimeMillis() - startTime)

        if (forceRefresh) {
            val endpoint1Data = result.optJSONObject("endpoint1")?.optJSONObject("data")
            if (endpoint1Data != null) {
                applyTabMetaData(endpoint1Data)
                val tabsArray = endpoint1Data.optJSONArray("tabs")
                // Tabs after the first go into a synthetic endpoint2, e.g. tabs [A,B,C] give
                // endpoint2 tabs [B,C]; with only one tab endpoint2 gets an empty list.
                if (tabsArray != null && tabsArray.length() >= 1) {
                    val slicedTabs = JSONArray()
                    val data2 = JSONObject()
                    val endpoint2Empty = JSONObject()
                    for (i in 1 until tabsArray.length()) {
                        slicedTabs.put(tabsArray.optJSONObject(i))
                    }
                    val tabMetaData = JSONObject()
                    tabMetaData.put("tabs", slicedTabs)
                    data2.put("tab_meta_data", tabMetaData)
                    endpoint2Empty.put("data", data2)
                    result.put("endpoint2", endpoint2Empty)
                }
            }
        }

        DDCoreImageOptimizeManager.preloadDDImage(null, result, true)
        return result
    }

    private fun snapshot(src: JSONObject): JSONObject {
        val copy = JSONObject()
        val keys = src.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            copy.put(key, src.opt(key))
        }
        return copy
    }

    /**
     * 请求除 endpoint1 以外的各组件接口
     */
    private fun doRequestOthers(json: JSONObject, resultJson: JSONObject, sessionId: String) {
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key == "endpoint1") continue
            val endpoint = json.optJSONObject(key) ?: continue
            val queryParams = if ("GET" == endpoint.optString("method")) {
                buildQueryParams(sessionId)
            } else {
                emptyList()
            }
            request(
                EndpointRequest.RequestBuilder2.create(endpoint, queryParams, buildRequestExtras(sessionId), "daily_discover"),
                ComponentCallback(resultJson, key)
            )
        }
    }

    /**
     * 将第一个 tab 作为 all_tab_config 写入 tab_meta_data
     */
    @Throws(JSONException::class)
    fun applyTabMetaData(data: JSONObject) {
        // With no tabs, or an empty array, data is left unchanged.
        val tabs = data.optJSONArray("tabs")
        if (tabs != null && tabs.length() >= 1) {
            val firstTab = tabs.optJSONObject(0)
            val tabMetaData = JSONObject()
            tabMetaData.put("all_tab_config", firstTab)
            data.put("tab_meta_data", tabMetaData)
            data.put("isNewComponent", true)
            data.put("templatePhase", 1)
        }
    }

    /**
     * 网络请求核心
     */
    fun request(endpointRequest: EndpointRequest, callback: DataCallback) {
        val endPoint = endpointRequest.endpoint
        val method = endpointRequest.method
        val body = endpointRequest.body

        // Failures are reported through the callback rather than thrown, so callers always hear
        // back once.
        if (endPoint.isEmpty()) {
            callback.onResult(null, Throwable("endpoint is empty"))
            return
        }

        // Only GET and POST are sent; any other method fails through the callback.
        if (method.isNotEmpty() && (method == "GET" || method == "POST")) {
            val apiRequest = ApiRequest("nativehomeapi.${endpointRequest.apiName}")
            var observable: Observable<ResponseBody> = if (method == "GET") {
                NativeHomePageApiService.getHttpApi().get(
                    endPoint, TimeZone.getDefault().id, apiRequest
                )
            } else {
                NativeHomePageApiService.getHttpApi().post(
                    endPoint,
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body),
                    TimeZone.getDefault().id,
                    apiRequest
                )
            }
            observable = observable
                .doOnSubscribe { HomepageLogUtil.log("[DDPerformance] API request start $endPoint") }
                .subscribeOn(Schedulers.c)
                .doFinally { HomepageLogUtil.log("[DDPerformance] API request finally $endPoint") }
                .observeOn(Schedulers.from(scheduler))


            val responseHandler = HomeDebugController.HomeDebugHolder.interceptResponseLazy.value
            if (responseHandler != null) {
                // A debug interceptor may replace the stream; a null return keeps the original
                // one.
                observable = responseHandler.interceptResponse(endPoint, observable) ?: observable
            }

            val observer = observable.subscribeWith(ResponseObserver(callback))
            // Kept so the service can dispose in-flight requests; removed again on completion or
            // error.
            NativeHomePageApiService.getDisposables().add(observer)
        } else {
            callback.onResult(null, Throwable("endpoint request method error"))
        }
    }

    /**
     * 构建 extras 参数
     */
    fun buildRequestExtras(sessionId: String): JSONObject {
        val extras = JSONObject()
        extras.put("user_real_time_behaviours", UserBehaviourProvider.realTimeBehaviours())
        extras.put("view_session_id", sessionId)
        extras.put("has_quadetix_btb", QuadetixTabHelper.quadetixTabDisPlay)
        return extras
    }

    /**
     * 构建 GET 请求的 query 参数
     */
    fun buildQueryParams(sessionId: String): List<String> {
        return listOf(
            "view_session_id=$sessionId",
            "has_quadetix_btb=${QuadetixTabHelper.quadetixTabDisPlay}"
        )
    }

    /**
     * 解析响应中的 data 并回调结果
     */
    class ResponseObserver(
        private val callback: DataCallback
    ) : c<Any?>() {
        override fun onComplete() {
            NativeHomePageApiService.getDisposables().remove(this)
        }

        override fun onError(e: Throwable) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
            callback.onResult(null, e)
            NativeHomePageApiService.getDisposables().remove(this)
        }

        /**
         * A "data" object is passed through as is; a "data" array is wrapped as {"data": [...]}.
         * Anything else reports "No data".
         */
        override fun onNext(responseBody: Any?) {
            val body = responseBody as ResponseBody?
            try {
                // string() consumes the body, so it is read only once and the text is parsed again
                // for the array case.
                val str = body?.string()
                if (str != null) {
                    val dataObj = JSONObject(str).optJSONObject("data")
                    if (dataObj != null) {
                        callback.onResult(dataObj, null)
                        return
                    }
                    val dataArray = JSONObject(str).optJSONArray("data")
                    if (dataArray != null) {
                        val wrapper = JSONObject()
                        wrapper.put("data", dataArray)
                        callback.onResult(wrapper, null)
                        return
                    }
                }
                callback.onResult(null, Throwable("No data"))
            } catch (e: Exception) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    e.printStackTrace()
                }
                callback.onResult(null, Throwable("Data parse error", e))
            }
        }
    }
}
