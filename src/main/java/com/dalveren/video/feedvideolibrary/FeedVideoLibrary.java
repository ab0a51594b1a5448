/*
 * Uploads a video and its cover as one multipart POST and reports the outcome to a Listener.
 * startUpload builds the form, picks the URL, stores the Call in genericUploader and enqueues it
 * on the app's shared OkHttpClient; the reply is parsed with Gson into VideoUploadResult. Error
 * codes are -1 for a transport failure, the HTTP status for a non-2xx reply, and -2 for an answer
 * without a usable video URL.
 */
package com.dalveren.video.feedvideolibrary;

import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The feed video library's uploader: posts a video and its cover (multipart) to the video upload
 * server through the app's HTTP client and answers the server's JSON
 * {@code {"fileId","url","cover"}} as a {@link VideoUploadResult}.
 */
public class FeedVideoLibrary {

    /** The video upload server; unset, the app's back end's "video/upload". */
    public static String uploadUrl;

    /** Hears the end of an upload. */
    public interface Listener {
        void onSuccess(VideoUploadResult result, String coverPath);

        void onError(int code, String hint);
    }

    /**
     * Gson is thread-safe, so one instance serves every response callback.
     */
    private static final Gson GSON = new Gson();
    private final Listener listener;
    /** The upload in flight, null before the first. */
    public volatile Call genericUploader;

    public FeedVideoLibrary(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both paths are required: new File(null) throws before anything is sent. The files themselves
     * are read only when OkHttp writes the body, so a missing file surfaces through onFailure.
     */
    public void startUpload(int businessId, String videoPath, String videoId, String coverPath, String signature, String extra) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("biz_id", String.valueOf(businessId))
                .addFormDataPart("video", new File(videoPath).getName(),
                        RequestBody.create(new File(videoPath), MediaType.get("video/mp4")))
                .addFormDataPart("cover", new File(coverPath).getName(),
                        RequestBody.create(new File(coverPath), MediaType.get("image/jpeg")));
        // A null extra leaves the field out of the form entirely.
        if (extra != null) {
            body.addFormDataPart("extra", extra);
        }
        // uploadUrl is read on every call, so setting it affects the next upload; when it is
        // unset, AppConfig.getBaseUrl() must end with a slash for the path to join correctly.
        String url = uploadUrl != null ? uploadUrl : AppConfig.getBaseUrl() + "video/upload";
        Call call = AppContext.getAppComponent().okHttpClient()
                .newCall(new Request.Builder().url(url).post(body.build()).build());
        // The field is set before enqueue, so it already holds this call when a callback runs; a
        // new upload replaces it.
        genericUploader = call;
        // OkHttp runs these callbacks on its dispatcher threads, not the main thread, so listeners
        // must switch threads themselves for UI work.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // e.getMessage() may be null, so the hint can be null.
                listener.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // Try-with-resources closes the body on every path; a null body is skipped by the
                // close.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        // Non-2xx replies report the HTTP status, for example 500 with its reason
                        // phrase.
                        listener.onError(response.code(), response.message());
                        return;
                    }
                    VideoUploadResult result;
                    // JsonSyntaxException is a JsonParseException, so malformed JSON lands here.
                    try {
                        result = GSON.fromJson(responseBody.string(), VideoUploadResult.class);
                    } catch (JsonParseException e) {
                        listener.onError(-2, "no video in the answer");
                        return;
                    }
                    // An empty body parses to null. Only url is required; fileId and cover may
                    // still be null on success.
                    if (result == null || result.getUrl() == null) {
                        listener.onError(-2, "no video in the answer");
                    } else {
                        // The listener gets back the local coverPath it was given, not the
                        // server's cover field.
                        listener.onSuccess(result, coverPath);
                    }
                }
            }
        });
    }
}
