/*
 * Runs a checkout validation as one RxJava chain. A callable, given the checkout and a shared
 * holder, produces the request; the request is posted as JSON along with the device time zone, and
 * the body is parsed into a response. The work runs on the IO scheduler, and results come back
 * through a main-looper handler. Success is handled by ValidateCheckoutCallback, while any error
 * in the chain is reported through reportCheckoutFailure and answers false.
 */
package com.dalveren.app.biz.home.ui.home.native_home

import android.os.Handler
import android.os.Looper
import com.dalveren.app.biz.home.network.http.api.ApiRequest
import com.dalveren.app.biz.home.network.http.data.dailydiscover.validatecheckout.ValidateCheckoutRequest
import com.dalveren.app.biz.home.network.http.data.dailydiscover.validatecheckout.ValidateCheckoutResponse
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomePageApiService
import com.dalveren.app.biz.home.ui.home.native_home.tracker.HomepageErrorTracker
import com.dalveren.navigator.json.JsonSerializer
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The feed's checkout buttons ask the back end to validate a checkout (the button's "checkout" data,
 * with its "source_type") before its page opens.
 */
object HomepageCheckoutHelper {
    const val VALIDATE_CHECKOUT_ENDPOINT = "api/v4/homepage/validate_checkout"

    /**
     * Serves as the observeOn scheduler, so the success and error handlers run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Validates [checkout] on the IO pool; [callback] hears on the UI thread whether the checkout
     * may go on. A refused or failed validation is reported and gives false.
     */
    fun requestCheckout(checkout: JSONObject, callback: (Boolean) -> Unit) {
        // Shared by the callable, the success callback and the error branch, so a failure report
        // can include the built request; the error branch reads whatever it holds, which may be
        // null.
        val requestHolder = Ref.ObjectRef<ValidateCheckoutRequest?>()
        // optInt gives 0 when source_type is missing or not numeric, so a report then carries 0.
        val sourceType = checkout.optInt("source_type")
        // firstOrError turns the API's stream into a Single; an empty stream fails with
        // NoSuchElementException and goes to the error branch.
        Single.fromCallable(ValidateCheckoutCallable(checkout, requestHolder))
            .flatMap { request ->
                NativeHomePageApiService.httpApi.postRequest(
                    VALIDATE_CHECKOUT_ENDPOINT,
                    JsonSerializer.toJson(request).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
                    TimeZone.getDefault().id,
                    ApiRequest("nativehomeapi.validate_checkout"),
                ).firstOrError()
            }
            .map { body -> JsonSerializer.fromJson(body.string(), ValidateCheckoutResponse::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from { mainHandler.post(it) })
            .subscribe(ValidateCheckoutCallback(sourceType, callback, requestHolder, checkout)) { error ->
                reportCheckoutFailure(requestHolder.element, checkout, sourceType, null, error)
                // The caller always gets an answer: on any error, the failure is reported first
                // and then false is passed.
                callback(false)
            }
    }

    /** Reports a checkout the back end refused ([response]) or that could not be validated ([error]). */
    @JvmOverloads
    fun reportCheckoutFailure(
        request: ValidateCheckoutRequest?,
        requestJson: JSONObject,
        sourceType: Int,
        response: ValidateCheckoutResponse?,
        error: Throwable? = null,
    ) {
        val extra = JsonObject().apply {
            addProperty("source_type", sourceType)
            // Prefers the serialized built request; when none was built, the raw checkout JSON
            // string is sent instead.
            addProperty("request", request?.let { JsonSerializer.toJson(it) } ?: requestJson.toString())
        }
        // With no response, the error code and message are null, so only the throwable describes
        // the failure.
        HomepageErrorTracker.report(12, response?.error, "dd_checkout_validate_failed", response?.errorMsg, extra, error)
    }
}
