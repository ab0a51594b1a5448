/*
 * Owns a FeedVideoLibrary that reports back to this object as its listener. Each success or error
 * is relayed to whichever VideoUploadCallback is set at that moment. The callback can be swapped
 * or cleared at any time, and results that arrive while it is null are dropped.
 */
package com.dalveren.feeds.mediapick.util.videoupload;

import android.content.Context;

import com.dalveren.video.feedvideolibrary.FeedVideoLibrary;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadResult;

/** One video upload of the rating feature: its uploader, and the callback that hears its end. */
public class VideoUploadManager implements FeedVideoLibrary.Listener {
    public final Context context;
    public final FeedVideoLibrary feedVideoLibrary;
    /**
     * Volatile, so a callback set on any thread is seen by the next result that arrives.
     */
    public volatile VideoUploadCallback uploadCallback;
    /** The extra data the upload carries; none. */
    public String extra;

    public VideoUploadManager(Context context) {
        this.context = context;
        this.feedVideoLibrary = new FeedVideoLibrary(this);
    }

    @Override
    public void onSuccess(VideoUploadResult result, String coverPath) {
        // Read once into a local, so a concurrent clear between the null check and the call cannot
        // cause a NullPointerException.
        VideoUploadCallback callback = uploadCallback;
        if (callback != null) {
            callback.onSuccess(result, coverPath);
        }
    }

    @Override
    public void onError(int code, String hint) {
        VideoUploadCallback callback = uploadCallback;
        if (callback != null) {
            callback.onError(code, hint);
        }
    }
}
