package com.dalveren.sz.mediasdk.live.commandpipeline;

import com.dalveren.sz.mediasdk.live.common.ResourceCleaner;
import com.dalveren.sz.mediasdk.live.pub.entity.SSZMediaLiveRoomInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.picuploadsdk.PicUploader;
import com.dalveren.sz.picuploadsdk.upload.UploadModelResult;
import com.dalveren.sz.picuploadsdk.upload.UploadResult;

import org.json.JSONObject;

/**
 * Upload callback for a single screenshot command. Only the final publish success or failure
 * matters; progress callbacks are ignored.
 */
public final class ScreenshotCommandProcessor implements PicUploader.UploadCallback {
    public final PicUploader uploader;
    public final String[] commandArgs;
    public final String commandId;
    public final ScreenshotCommandHandler parentCommand;
    public final JSONObject extraInfo;
    public final int sceneType;
    public final SSZMediaLiveRoomInfo roomInfo;
    public final long timestamp;
    public final String sessionKey;
    public final String ownerId;
    public final ScreenshotCommandHandler.Request resultCallback;

    /**
     * Ensures the result is reported only once, even if both success and failure arrive; not
     * synchronized, so it relies on callbacks arriving in sequence.
     */
    public boolean notified = false;

    public ScreenshotCommandProcessor(
            PicUploader uploader,
            String[] commandArgs,
            String commandId,
            ScreenshotCommandHandler parentCommand,
            JSONObject extraInfo,
            int sceneType,
            SSZMediaLiveRoomInfo roomInfo,
            long timestamp,
            String sessionKey,
            String ownerId,
            ScreenshotCommandHandler.Request resultCallback
    ) {
        this.uploader = uploader;
        this.commandArgs = commandArgs;
        this.commandId = commandId;
        this.parentCommand = parentCommand;
        this.extraInfo = extraInfo;
        this.sceneType = sceneType;
        this.roomInfo = roomInfo;
        this.timestamp = timestamp;
        this.sessionKey = sessionKey;
        this.ownerId = ownerId;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onStatusChanged(int retCode) {
        // do nothing
    }

    @Override
    public void onProgress(long offset, long total) {
        // do nothing
    }

    @Override
    public void onImagePublishResult(UploadResult uploadResult) {
        String logText = "onImagePublishResult: retCode = " +
                (uploadResult != null ? uploadResult.retCode : null) +
                ", descMsg = " +
                (uploadResult != null ? uploadResult.descMsg : null);
        LogUtil.log("ScreenshotCommandProcessor", logText);

        // The success path still goes through notifyUploadResult, which checks retCode, so partial
        // failures are logged as such.
        notifyUploadResult(uploader, uploadResult, commandArgs, "onSuccess");
    }

    @Override
    public void onUploadProgress(int retCode, int progress, long curSize, long totalSize) {
        // do nothing
    }

    @Override
    public void onUploadUrl(long offset, long total, String url) {
        // do nothing
    }

    @Override
    public void onPublishFailure(UploadResult result) {
        String logText = "onPublishFailure: retCode = " +
                (result != null ? result.retCode : null) +
                ", descMsg = " +
                (result != null ? result.descMsg : null);
        LogUtil.log("ScreenshotCommandProcessor", logText);

        notifyUploadResult(uploader, result, commandArgs, "onFail");
    }

    public final void notifyUploadResult(
            PicUploader uploader,
            UploadResult uploadResult,
            String[] commandArgs,
            String source
    ) {
        if (notified) {
            LogUtil.log("ScreenshotCommandProcessor", "notifyUploadResult: upload result has been notified");
            return;
        }
        // Set before any reporting, so a second callback returns early even if the report below
        // throws.
        notified = true;

        ResourceCleaner cleaner = ResourceCleaner.INSTANCE;
        String commandId = this.commandId;
        // Falls back to null when the parent command has no config.
        String keyResultCallback = parentCommand.config != null ? parentCommand.config.configId : null;
        int sceneType = this.sceneType;
        SSZMediaLiveRoomInfo roomInfo = this.roomInfo;
        long timestamp = this.timestamp;
        String sessionKey = this.sessionKey;
        String ownerId = this.ownerId;
        String callbackValue = resultCallback.callbackValue;
        String logText;
        if (uploadResult == null) {
            logText = source + ", image upload result is null";
        } else if (uploadResult.retCode == 0) {
            logText = source + ", all images are uploaded successfully";
        } else {
            StringBuilder builder = new StringBuilder();
            UploadModelResult[] modelResults = uploadResult.modelResults;
            int length = modelResults != null ? modelResults.length : 0;
            // Brackets come from the first and last pass, so an empty or null result array leaves
            // the builder empty; e.g. codes 0, 3 give "[0,3]".
            for (int i = 0; i < length; ++i) {
                if (i == 0) {
                    builder.append('[');
                } else if (i > 0) {
                    builder.append(',');
                }
                builder.append(modelResults[i] != null ? modelResults[i].retCode : null);
                if (i == length - 1) {
                    builder.append(']');
                }
            }
            logText = source + ", some images are not uploaded successfully" +
                    ", retCode = " + uploadResult.retCode +
                    ", descMsg = " + uploadResult.descMsg +
                    ", modelRetCodes = " + (uploadResult.modelResults != null ? builder : "null");
        }
        // The message joins the callback value and the log text with ';', for example "cb;onFail,
        // image upload result is null".
        CommandResultReporter.INSTANCE.report("ScreenshotHelper", commandId, keyResultCallback, sceneType, roomInfo, timestamp, sessionKey, ownerId, extraInfo != null ? extraInfo.toString() : null, new CommandResultReporter.Result(uploadResult, callbackValue + ';' + logText));

        // Cleanup runs only on the first notification and after the report has been sent.
        cleaner.cleanUp(commandArgs);
    }
}
