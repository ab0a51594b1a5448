package com.dalveren.app.biz.user.instagram.newapi

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.infra.AppConfig
import com.dalveren.app.infra.utils.DataStoreNames
import com.dalveren.shopeenetwork.common.NetworkCall
import com.dalveren.shopeenetwork.common.http.HttpCallback
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpResponse
import com.dalveren.social.instagram.auth.TokenFetcher
import com.dalveren.social.instagram.auth.TokenResult
import java.io.IOException
import java.net.URL
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 通过后端接口获取 Instagram access token.
 *
 * <p>网络组件可用时使用应用自身的 HTTP 客户端，否则使用传入的 OkHttpClient.
 * */
class InstagramTokenFetcher : TokenFetcher {

    // region Nested Class

    data class TokenData(
            @SerializedName("user_id") private val user_id: String,
            @SerializedName("access_token") private val access_token: String,
            @SerializedName("token_type") private val token_type: String,
            @SerializedName("expires_in") private val expires_in: Long) {

        /**
         * Only these three fields are read when building a result; user_id is parsed but never
         * exposed.
         */
        fun getAccessToken() : String {
            return access_token
        }

        fun getTokenType() : String {
            return token_type
        }

        fun getExpiresIn() : Long {
            return expires_in
        }

    }

    /**
     * Every field is nullable because Gson may leave any of them absent in the JSON.
     */
    data class TokenResponse(
            @SerializedName("code") val code: Int?,
            @SerializedName("data") val data: TokenData?,
            @SerializedName("error_msg") val error_msg: String?
    )


    /**
     * Failure codes: -1 non-success HTTP status, -2 no data and no server code, -3 transport
     * error, -4 unparseable body.
     */
    class InstagramApiCallback(private val callback: TokenFetcher.Callback) : HttpCallback {
        override fun onFailure(call: NetworkCall<HttpRequest, HttpResponse>, exception: IOException) {
            // Transport failure; falls back to a fixed message when the exception has none.
            callback.result(TokenResult.Failed(-3, exception.message?: "Api call failed"))
        }

        override fun onResponse(call: NetworkCall<HttpRequest, HttpResponse>, response: HttpResponse) {
            // A non-2xx status is reported without reading the body.
            if (!response.isSuccessful) {
                callback.result(TokenResult.Failed(-1, "Api response was unsuccessful"))
                return
            }

            // Any exception from reading or parsing the body becomes a -4 failure instead of
            // escaping the callback.
            val tokenResponse = try {
                Gson().fromJson(response.body?.string(), TokenResponse::class.java)
            } catch (e: Exception) {
                callback.result(TokenResult.Failed(-4, "Exception while parsing response"))
                return
            }

            // expires_in 以秒为单位，转换为毫秒时间戳
            callback.result(tokenResponse.data?.let {
                // Example: expires_in 3600 adds 3,600,000 ms to the current time. Without data,
                // the server's code and error_msg are passed on where present.
                TokenResult.Success(it.getAccessToken(), it.getTokenType(), it.getExpiresIn() * 1000 + System.currentTimeMillis())
            }?: TokenResult.Failed(tokenResponse.code?: -2, tokenResponse.error_msg?: "Unknown error"))
        }

    }

    // endregion Nested Class

    override fun fetchToken(
            client: OkHttpClient,
            code: String,
            redirectUrl: String,
            callback: TokenFetcher.Callback
    ) {
        // code and redirectUrl are appended unencoded, so characters that are illegal in a URI
        // make the conversion below throw.
        val urlBuilder = StringBuilder()
        val url =
                urlBuilder.append(AppConfig.baseUrl).append("/api/v2/authentication/get_instagram_access_token?code=").append(code).append("&redirect_url=").append(redirectUrl)
                        .toString()

        // toURI throws URISyntaxException for an invalid URL; normalize then removes "." and ".."
        // path segments.
        val uri = URL(url).toURI()
        val normalizedUrl = uri.normalize().toString()

        val service = UserServiceLocator.get().networkService()

        // Falls back to the supplied OkHttpClient when the network service is disabled or has no
        // HTTP client.
        val httpClient = service.takeIf { it.isEnabled() }?.httpClient
        if (httpClient != null) {
            val requestBuilder = HttpRequest.Builder()
            requestBuilder.url = normalizedUrl
            val request = requestBuilder.build()

            // The request is tagged with the USER business context, and the response is handled by
            // InstagramApiCallback.
            httpClient.newCall(DataStoreNames.BusinessContexts.USER, request).enqueue(InstagramApiCallback(callback))
        } else {
            client.newCall(Request.Builder().url(normalizedUrl).build()).enqueue(InstagramOkHttpCallback(callback))
        }

    }
}
