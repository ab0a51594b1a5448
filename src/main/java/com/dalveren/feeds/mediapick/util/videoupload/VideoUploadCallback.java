/*
 * Receives the results that VideoUploadManager forwards; data is the library's upload result,
 * typed as Object.
 */
package com.dalveren.feeds.mediapick.util.videoupload;

/** Hears the end of a video upload: the uploaded video and its cover, or the error. */
public interface VideoUploadCallback {
    void onSuccess(Object data, String coverPath);

    void onError(int code, String hint);
}
