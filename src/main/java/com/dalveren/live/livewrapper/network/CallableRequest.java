/*
 * Wraps a Retrofit Call as an RxJava mapping function that runs the call synchronously.
 */
package com.dalveren.live.livewrapper.network;

import io.reactivex.functions.Function;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a live API call in place of the value it is mapped from, on the thread the stream
 * subscribes on, and hands on the answer's body; a failed or empty answer is an error.
 */
public final class CallableRequest<T> implements Function<Object, T> {
    private final Call<T> call;

    public CallableRequest(Call<T> call) {
        this.call = call;
    }

    @Override
    public T apply(Object ignored) throws Exception {
        // Blocks the current thread. A Retrofit Call runs only once, so the function serves a
        // single upstream item.
        Response<T> response = call.execute();
        T body = response.body();
        // A non-2xx status and a 2xx answer with no body both fail. For example, status 500 throws
        // "live request failed: 500".
        if (!response.isSuccessful() || body == null) {
            throw new IOException("live request failed: " + response.code());
        }
        return body;
    }
}
