/*
 * Runs an edit project's page export in two stages. Pages are drawn into bitmaps on the caller's
 * thread, then their saving is queued on one background thread. For every page, two bitmaps go in
 * order, first the plain page and then the stickered one. onSave records a saved plain page as its
 * media's cover, onSaveResult carries the final result to the main thread, and release shuts the
 * background thread down.
 */
package com.dalveren.sz.mediasdk.editpage.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.ComposeMediaAdapter;
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.CompressMediaAdapter;
import com.dalveren.sz.sspeditor.SSPEditorExportConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The edit page's export: each page of the project, read through ComposeMediaAdapter, is drawn at the export size (its picture with
 * the page's stickers over it), saved as a cover JPEG in the job's folder by MultiPhotoCoverSaveTask,
 * one after the other, each after its original page (without the stickers) is kept as its media's
 * cover by OriginalPageCoverTask; the save result, with the files made, goes to the result callback
 * on the main thread.
 */
public class EditCompressAction {
    public final String jobId;
    public CompressProgressListener progressListener;
    public Consumer<SaveResult> resultCallback;
    /**
     * Both flags are volatile, so a write on one thread is seen on the save thread, whose tasks
     * receive this object.
     */
    public volatile boolean isPaused;
    public volatile boolean isRunning;
    /**
     * A single thread runs the tasks one at a time in the order they were submitted, which keeps
     * each page's plain save ahead of its stickered save.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EditCompressAction(Context context, String jobId) {
        MediaSDKSupportLibrary.get().init(context);
        this.jobId = jobId;
    }

    /** Exports the project's pages, the sticker layer drawn over each; ignored while one runs. */
    public void start(SSZEditPageComposeEntity composeEntity, View stickerLayer) {
        // An empty project returns without setting isRunning, so a later start can still run.
        if (isRunning || composeEntity.getMedias().isEmpty()) {
            return;
        }
        isRunning = true;
        isPaused = false;
        CompressMediaAdapter first = new ComposeMediaAdapter(0, composeEntity, jobId);
        // Only the first page's size sets the export size for all pages. Each side falls back on
        // its own to the sticker layer's side when the adapter reports 0 or less: an adapter size
        // of 1080x0 with a 720x1280 layer gives 1080x1280.
        SSPEditorExportConfig exportConfig = new SSPEditorExportConfig(
                first.getVideoWidth2() > 0 ? first.getVideoWidth2() : stickerLayer.getWidth(),
                first.getVideoHeight2() > 0 ? first.getVideoHeight2() : stickerLayer.getHeight());
        LinkedList<SSZEditPageMediaEntity> mediaFiles = new LinkedList<>(composeEntity.getMedias());
        ArrayList<SSZMediaResultFile> resultFiles = new ArrayList<>();
        for (int index = 0; index < mediaFiles.size(); index++) {
            CompressMediaAdapter media = new ComposeMediaAdapter(index, composeEntity, jobId);
            // Rendered with no sticker layer and submitted before the stickered render, so on the
            // single thread it is saved first.
            executor.submit(new OriginalPageCoverTask(this, renderPage(media, null, exportConfig), index,
                    mediaFiles.get(index), index, composeEntity, mediaFiles.size()));
            // Rendering runs here, on the calling thread, so start returns only after every page
            // has been drawn twice.
            Bitmap page = renderPage(media, stickerLayer, exportConfig);
            executor.submit(new MultiPhotoCoverSaveTask(this, page, new SSZMediaResultFile(), index, mediaFiles.size(),
                    resultFiles, mediaFiles, composeEntity, null, 0L, exportConfig));
        }
    }

    /** Stops handing on results; the pages saved so far stay. */
    public void pause() {
        // Only the flag changes; queued tasks are not removed and isRunning stays true.
        isPaused = true;
    }

    /** Hands the save result to the callback on the main thread. */
    public void onSaveResult(SaveResult result) {
        LogUtil.info("SSZMultipleEditCompressAction", "save result code:" + result.code + " files:" + result.resultFiles.size());
        // The callback is read when the post runs on the main thread, so a callback set or cleared
        // before then is the one used; a null callback drops the result.
        mainHandler.post(() -> {
            if (resultCallback != null) {
                resultCallback.accept(result);
            }
        });
    }

    /**
     * An original page's cover is saved (code 0) or not: a saved one becomes its media's cover, a
     * failure is logged with its codes and the time.
     */
    public static void onSave(int index, int code, int subCode, long time, EditCompressAction owner,
                              SSZEditPageComposeEntity composeEntity, SSZEditPageMediaEntity mediaEntity, String path,
                              String coverPath, boolean isOriginal) {
        // Code 0 replaces any earlier cover path of the media; owner is read only on failure, for
        // its job id.
        if (code == 0) {
            mediaEntity.setCoverPath(coverPath);
        } else {
            LogUtil.error("SSZMultipleEditCompressAction", "original page " + index + " of job " + owner.jobId
                    + " not saved, code " + code + "/" + subCode + " at " + time);
        }
    }

    public void release() {
        // Queued tasks still finish, but a start after this makes submit throw
        // RejectedExecutionException.
        executor.shutdown();
    }

    /** The page of the media (read through the compress flow's media adapter) at the export size. */
    private static Bitmap renderPage(CompressMediaAdapter media, View stickerLayer, SSPEditorExportConfig config) {
        // Math.max keeps each side at least 1 pixel, since createBitmap throws on 0.
        Bitmap page = Bitmap.createBitmap(Math.max(1, config.getWidth()), Math.max(1, config.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Bitmap picture = BitmapUtils.decodeBitmap(media.getPath(), page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888, null).bitmap;
        if (picture != null) {
            // The picture is stretched over the whole page rather than fitted, so its aspect ratio
            // follows the export size.
            canvas.drawBitmap(picture, null, new Rect(0, 0, page.getWidth(), page.getHeight()), null);
        }
        if (stickerLayer != null && stickerLayer.getWidth() > 0 && stickerLayer.getHeight() > 0) {
            // Scales view coordinates to page pixels: a 360x640 layer on a 1080x1920 page scales
            // by 3 both ways. A layer with a zero size is skipped, which avoids dividing by 0.
            canvas.scale((float) page.getWidth() / stickerLayer.getWidth(), (float) page.getHeight() / stickerLayer.getHeight());
            stickerLayer.draw(canvas);
        }
        return page;
    }
}
