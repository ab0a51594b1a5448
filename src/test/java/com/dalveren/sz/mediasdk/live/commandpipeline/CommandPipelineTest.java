/*
 * Builds a command pipeline from a live config, takes its screenshot handler, and runs an upload
 * with ScreenshotCommandProcessor as the callback. The upload fails for every image. The processor
 * then sends one result through CommandResultReporter, read back here from the log, and deletes
 * the image files. A repeated result call checks that the report goes out only once.
 */
package com.dalveren.sz.mediasdk.live.commandpipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.mediasdk.live.pub.config.MediaLiveConfig;
import com.dalveren.sz.mediasdk.live.pub.entity.SSZMediaLiveRoomInfo;
import com.dalveren.sz.picuploadsdk.PicUploader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

/** The live command pipeline's screenshot command: its upload's result is reported once, then its files are removed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommandPipelineTest {

    @Test
    public void aScreenshotsUploadIsReportedOnceUnderItsHandlersConfigAndItsFilesRemoved() throws Exception {
        MediaLiveConfig config = new MediaLiveConfig();
        config.configId = "live-7";
        // The config's id, live-7, is what the report later carries as configId.
        CommandPipeline pipeline = new CommandPipeline(config, null);
        // Processors are keyed by command type, and type 1's first processor is the screenshot
        // handler.
        assertEquals(Set.of(1, 2, 3, 5, 6, 8), pipeline.processorsByType.keySet());
        ScreenshotCommandHandler handler = (ScreenshotCommandHandler) pipeline.processorsByType.get(1).get(0);

        File shot = Files.createTempFile("shot", ".jpg").toFile();
        // The same file is listed twice, so the upload has two images and the report carries two
        // return codes.
        String[] paths = {shot.getPath(), shot.getPath()};
        PicUploader uploader = new PicUploader(RuntimeEnvironment.getApplication(), 3);
        ScreenshotCommandProcessor callback = new ScreenshotCommandProcessor(uploader, paths, "cmd-1", handler,
                new JSONObject().put("a", 1), 2, new SSZMediaLiveRoomInfo(), 99L, "session", "owner",
                new ScreenshotCommandHandler.Request("cb"));
        // Clearing the log makes the report count below exact.
        ShadowLog.clear();
        uploader.upload(3, paths, "", callback);
        // A second result call after the upload's own must not add another report.
        callback.onImagePublishResult(null);

        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("CommandResultReporter");
        assertEquals(1, reports.size());
        String report = reports.get(0).msg;
        assertTrue(report, report.startsWith("ScreenshotHelper: commandId = cmd-1, configId = live-7, sceneType = 2"));
        // The message starts with the request's value cb, and each of the two images failed with
        // -1, giving [-1,-1].
        assertTrue(report, report.endsWith("message = cb;onFail, some images are not uploaded successfully, retCode = -1, "
                + "descMsg = no upload service, modelRetCodes = [-1,-1]"));
        assertFalse(shot.exists());
    }
}
