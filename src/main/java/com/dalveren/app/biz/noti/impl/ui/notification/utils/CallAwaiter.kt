/*
 * Suspends until the Retrofit call finishes; HTTP error statuses still come back as a Response,
 * and only failed requests throw.
 */
package com.dalveren.app.biz.noti.impl.ui.notification.utils

import retrofit2.Call
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * Runs a Retrofit call from a coroutine and gives its response; a call that gets no answer throws
 * (the interactor's scope reports it).
 */
object CallAwaiter {
    suspend fun <T> await(api: Call<T>): Response<T> = api.awaitResponse()
}
