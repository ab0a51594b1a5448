/*
 * Single shared reporter that flattens a command's identifiers and outcome into one log line under
 * its own tag.
 */
package com.dalveren.sz.mediasdk.live.commandpipeline;

import com.dalveren.sz.mediasdk.live.pub.entity.SSZMediaLiveRoomInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.picuploadsdk.upload.UploadResult;

/** Reports a live command's result, with its room, session and owner, to the media log. */
public final class CommandResultReporter {
    /**
     * The private constructor keeps this the only instance.
     */
    public static final CommandResultReporter INSTANCE = new CommandResultReporter();
    private static final String TAG = "CommandResultReporter";

    private CommandResultReporter() {
    }

    public void report(String source, String commandId, String configId, int sceneType, SSZMediaLiveRoomInfo roomInfo,
                       long timestamp, String sessionKey, String ownerId, String extraInfo, Result result) {
        // Each value is concatenated, so null arguments print as null and roomInfo prints through
        // its toString. The result itself must not be null, but a null uploadResult logs retCode
        // as null.
        LogUtil.log(TAG, source + ": commandId = " + commandId + ", configId = " + configId + ", sceneType = " + sceneType
                + ", roomInfo = " + roomInfo + ", timestamp = " + timestamp + ", sessionKey = " + sessionKey
                + ", ownerId = " + ownerId + ", extraInfo = " + extraInfo
                + ", retCode = " + (result.uploadResult != null ? result.uploadResult.retCode : null)
                + ", message = " + result.message);
    }

    /** A command's result: the upload's and the message told with it. */
    public static final class Result {
        public final UploadResult uploadResult;
        public final String message;

        /**
         * Both values may be null; report dereferences uploadResult only after checking it.
         */
        public Result(UploadResult uploadResult, String message) {
            this.uploadResult = uploadResult;
            this.message = message;
        }
    }
}
