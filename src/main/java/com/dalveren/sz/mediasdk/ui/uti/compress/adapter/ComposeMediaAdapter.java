package com.dalveren.sz.mediasdk.ui.uti.compress.adapter;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.album.preview.PreviewBitmapLoader;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import org.jetbrains.annotations.NotNull;

/**
 * 图集/合成素材适配器 (Compose Media Adapter)
 * <p>
 * 从 `SSZEditPageComposeEntity` 中按索引取出单个素材的 `CompressMediaAdapter` 实现。
 */
public class ComposeMediaAdapter implements CompressMediaAdapter {
    @NotNull
    public final String jobId;
    @NotNull
    public final SSZEditPageComposeEntity composeEntity;
    /**
     * Index into composeEntity.getMedias(); it is not checked, so an out-of-range index throws on
     * each access.
     */
    public final int mediaIndex;

    public ComposeMediaAdapter(int mediaIndex, @NotNull SSZEditPageComposeEntity composeEntity, @NotNull String jobId) {
        this.jobId = jobId;
        this.composeEntity = composeEntity;
        this.mediaIndex = mediaIndex;
    }

    @Override
    public @NotNull String getJobId() {
        return jobId;
    }

    @Override
    public int getVideoWidth2() {
        return getCurrentMedia().getVideoWidth();
    }

    @Override
    public int setVideoWidth2(int width) {
        getCurrentMedia().setVideoWidth(width);
        return getCurrentMedia().getVideoWidth();
    }

    @Override
    public int getVideoHeight2() {
        return getCurrentMedia().getVideoHeight();
    }

    @Override
    public Bitmap getCoverBitmap() {
        String jobId = this.jobId;
        // Cover bitmaps are loaded only for job type 1002, otherwise null.
        return com.dalveren.sz.mediasdk.util.JobTypeUtils.getJobType(jobId == null ? "" : jobId) == 1002
                ? PreviewBitmapLoader.loadBitmap(jobId, getPath())
                : null;
    }

    @Override
    public String getCompressCoverPath2() {
        return getCurrentMedia().getCompressCoverPath();
    }

    @Override
    public int setVideoHeight2(int height) {
        getCurrentMedia().setVideoHeight(height);
        return getCurrentMedia().getVideoHeight();
    }

    @Override
    public long getDuration() {
        return getCurrentMedia().getDuration();
    }

    @Override
    public @NotNull String getPath() {
        return getCurrentMedia().getPath();
    }

    @Override
    public TrimVideoParams getTrimVideoParams2() {
        // Compose media carry no trim params, so this is always null.
        return null;
    }

    @Override
    public String getCompressPath2() {
        return getCurrentMedia().getCompressPath();
    }

    public final @NotNull SSZEditPageMediaEntity getCurrentMedia() {
        // Resolved on every call, so changes to the medias list are seen immediately; elements
        // must be SSZEditPageMediaEntity or the cast fails.
        return (SSZEditPageMediaEntity) composeEntity.getMedias().get(mediaIndex);
    }

    @Override
    public MusicInfo getMusicInfo() {
        // Music belongs to the whole compose entity and is shared by every index.
        return composeEntity.getMusicInfo();
    }

    @Override
    public int setDuration(long duration) {
        getCurrentMedia().setDuration(duration);
        // The stored duration is cast to int, truncating values outside int range.
        return (int) getCurrentMedia().getDuration();
    }
}
