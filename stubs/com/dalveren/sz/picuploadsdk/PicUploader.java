package com.dalveren.sz.picuploadsdk;

import android.content.Context;

import com.dalveren.sz.picuploadsdk.upload.UploadModelResult;
import com.dalveren.sz.picuploadsdk.upload.UploadResult;

/**
 * Stand-in for the picture upload SDK's uploader (an outside upload service, not served): there is
 * no upload server here, so every upload fails at once through
 * {@link UploadCallback#onPublishFailure} with code {@link #RET_NO_SERVICE}, one failed result per
 * picture.
 */
public class PicUploader {

    /** The code of an upload that no service took. */
    public static final int RET_NO_SERVICE = -1;

    /** Receives the progress and result of an upload. */
    public interface UploadCallback {
        void onStatusChanged(int retCode);

        void onProgress(long offset, long total);

        void onImagePublishResult(UploadResult uploadResult);

        void onUploadProgress(int retCode, int progress, long curSize, long totalSize);

        void onUploadUrl(long offset, long total, String url);

        void onPublishFailure(UploadResult result);
    }

    public final Context context;
    public final int businessId;

    public PicUploader(Context context, int businessId) {
        this.context = context;
        this.businessId = businessId;
    }

    /** Uploads the pictures at {@code paths} for {@code businessId}. */
    public void upload(int businessId, String[] paths, String extra, UploadCallback callback) {
        UploadModelResult[] results = new UploadModelResult[paths.length];
        for (int i = 0; i < paths.length; i++) {
            results[i] = new UploadModelResult(RET_NO_SERVICE);
        }
        callback.onPublishFailure(new UploadResult(RET_NO_SERVICE, "no upload service", results));
    }
}
