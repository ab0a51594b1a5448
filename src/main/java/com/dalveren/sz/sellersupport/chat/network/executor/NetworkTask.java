/*
 * Subclasses supply the Retrofit call and the request id. execute runs the call synchronously and
 * turns every outcome into exactly one callback.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

import com.dalveren.sz.sellersupport.chat.network.model.End2EndResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A seller-support request (the restock card's runs on the tasks' background thread): a success answer with data goes
 * to onSuccess, an error code, an HTTP failure or an exception to onFailure (-1 when there is no
 * code).
 */
public abstract class NetworkTask<P, R> {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    protected abstract Call<End2EndResponse<R>> request(P params);

    protected abstract long requestId(P params);

    /** Runs the request on the calling thread: the chat binds its cards' messages off the main thread and shows them once bound. */
    public void execute(P params, NetworkCallback<R> callback) {
        // Taken before the try, so even an exception is reported with the request's id.
        long requestId = requestId(params);
        try {
            // Call.execute blocks the calling thread until the answer arrives or fails.
            Response<End2EndResponse<R>> response = request(params).execute();
            End2EndResponse<R> body = response.body();
            // Success needs all three: a parsed body, its success flag and non-null data.
            if (body != null && body.isSuccess() && body.getData() != null) {
                callback.onSuccess(requestId, body.getData());
            } else {
                // When there is a body, its own error code and message are reported, even if HTTP
                // succeeded. Without one, for example when Retrofit leaves the body null on a
                // non-2xx answer, the HTTP status code and message are reported.
                int code = body != null ? body.error : response.code();
                callback.onFailure(code, requestId, body != null ? body.error_msg : response.message());
            }
        } catch (Exception e) {
            // -1 stands for no code; the reason is null when the exception has no message.
            callback.onFailure(-1, requestId, e.getMessage());
        }
    }
}
