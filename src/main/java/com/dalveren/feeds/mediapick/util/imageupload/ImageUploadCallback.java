/*
 * Receives the picture uploader's callbacks for one batch upload and settles the waiting result a
 * single time. The publish-result and publish-failure callbacks both go to answer, which uses the
 * shared BooleanRef as a one-shot latch under its own lock, so whichever arrives first wins and
 * the other is dropped. Per-picture codes are copied into the items list by index before the
 * result object is built. Status, progress and URL callbacks are ignored.
 */
package com.dalveren.feeds.mediapick.util.imageupload;

import com.dalveren.feeds.mediapick.rn.data.ImageUploadRnResult;
import com.dalveren.feeds.mediapick.rn.data.ImageUploadStatusItem;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.sz.picuploadsdk.PicUploader;
import com.dalveren.sz.picuploadsdk.upload.UploadModelResult;
import com.dalveren.sz.picuploadsdk.upload.UploadResult;

import java.util.List;
import java.util.function.Consumer;

import kotlin.jvm.internal.Ref;

/**
 * Answers an image upload once, when the uploader publishes its result or fails: each picture's
 * status is its result code, and the call answers code 0 only when the upload succeeded.
 */
public class ImageUploadCallback implements PicUploader.UploadCallback {
    private final Consumer<ImageUploadRnResult> resolver;
    /**
     * Passed in by the caller, so it can be shared with other paths that settle the same request;
     * whoever sets it first owns the answer.
     */
    private final Ref.BooleanRef resolved;
    private final List<ImageUploadStatusItem> items;

    public ImageUploadCallback(PromiseResolver<ImageUploadRnResult> resolver, Ref.BooleanRef resolved,
                               List<ImageUploadStatusItem> items) {
        // Adapts the promise to a Consumer so a subclass for another bridge can reuse answer
        // unchanged.
        this(resolver::resolve, resolved, items);
    }

    protected ImageUploadCallback(Consumer<ImageUploadRnResult> resolver, Ref.BooleanRef resolved,
                                  List<ImageUploadStatusItem> items) {
        this.resolver = resolver;
        this.resolved = resolved;
        this.items = items;
    }

    @Override
    public void onStatusChanged(int retCode) {
    }

    @Override
    public void onProgress(long offset, long total) {
    }

    @Override
    public void onImagePublishResult(UploadResult uploadResult) {
        answer(uploadResult);
    }

    @Override
    public void onUploadProgress(int retCode, int progress, long curSize, long totalSize) {
    }

    @Override
    public void onUploadUrl(long offset, long total, String url) {
    }

    @Override
    public void onPublishFailure(UploadResult result) {
        answer(result);
    }

    private void answer(UploadResult result) {
        // Only the check-and-set runs under the lock; the status copy and resolve run afterwards,
        // on the thread that won.
        synchronized (resolved) {
            if (resolved.element) {
                return;
            }
            resolved.element = true;
        }
        UploadModelResult[] models = result.modelResults;
        // Items and model results are paired by index and the loop stops at the shorter list. For
        // example, 3 items and 2 results leave the third item's status unchanged, and a null array
        // changes none.
        for (int i = 0; i < items.size() && models != null && i < models.length; i++) {
            items.get(i).setStatus(models[i].retCode);
        }
        // retCode 0 gives the success form; any other code also carries the code and descMsg along
        // with the items.
        resolver.accept(result.retCode == 0 ? new ImageUploadRnResult(items)
                : new ImageUploadRnResult(result.retCode, result.descMsg, items));
    }
}
