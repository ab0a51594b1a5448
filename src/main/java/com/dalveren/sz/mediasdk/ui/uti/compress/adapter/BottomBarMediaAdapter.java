package com.dalveren.sz.mediasdk.ui.uti.compress.adapter;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.album.preview.PreviewBitmapLoader;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 底栏播放模型适配器 (Bottom Bar Playback Model Adapter)
 * <p>
 * 基于 `MediaEditBottomBarEntity` 的 `CompressMediaAdapter` 实现。
 */
public class BottomBarMediaAdapter implements CompressMediaAdapter {
    /**
     * All getters and setters delegate straight to this entity, so changes are visible to every
     * holder of it.
     */
    @NotNull
    public final MediaEditBottomBarEntity entity;

    public BottomBarMediaAdapter(@NotNull MediaEditBottomBarEntity entity) {
        this.entity = entity;
    }

    @Override
    public @NotNull String getJobId() {
        return entity.getJobId();
    }

    @Override
    public int getVideoWidth2() {
        return entity.getVideoWidth();
    }

    @Override
    public int setVideoWidth2(int width) {
        entity.setVideoWidth(width);
        return entity.getVideoWidth();
    }

    @Override
    public int getVideoHeight2() {
        return entity.getVideoHeight();
    }

    /**
     * A cover bitmap is loaded only for job type 1002; every other type, including a null job id
     * treated as "", yields null.
     */
    @Override
    public Bitmap getCoverBitmap() {
        String jobId = getJobId();
        return com.dalveren.sz.mediasdk.util.JobTypeUtils.getJobType(jobId == null ? "" : jobId) == 1002
                ? PreviewBitmapLoader.loadBitmap(jobId, getPath())
                : null;
    }

    @Override
    public String getCompressCoverPath2() {
        return entity.getCompressCoverPath();
    }

    @Override
    public int setVideoHeight2(int height) {
        entity.setVideoHeight(height);
        return entity.getVideoHeight();
    }

    @Override
    public long getDuration() {
        return entity.getDuration();
    }

    @Override
    public @NotNull String getPath() {
        return entity.getPath();
    }

    @Override
    public TrimVideoParams getTrimVideoParams2() {
        // Null when the entity has no trimmer entity.
        return (entity.getTrimmerEntity() != null) ? entity.getTrimmerEntity().getTrimVideoParams() : null;
    }

    @Override
    public String getCompressPath2() {
        return entity.getCompressPath();
    }

    @Override
    public MusicInfo getMusicInfo() {
        return entity.getMusicInfo();
    }

    @Override
    public int setDuration(long duration) {
        entity.setDuration(duration);
        // The cast truncates durations that do not fit in an int.
        return (int) entity.getDuration();
    }
}
