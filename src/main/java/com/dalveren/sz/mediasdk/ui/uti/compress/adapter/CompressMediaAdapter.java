package com.dalveren.sz.mediasdk.ui.uti.compress.adapter;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import org.jetbrains.annotations.NotNull;

/**
 * 压缩素材适配器接口 (Compress Media Adapter Interface)
 * <p>
 * 为压缩流程提供单个素材的尺寸、时长、路径、封面与音乐等信息。
 */
public interface CompressMediaAdapter {
    /**
     * Implementations must not return null.
     */
    @NotNull
    String getJobId();

    int getVideoWidth2();

    /**
     * Setters return the value read back after the update, not the argument passed in.
     */
    int setVideoWidth2(int i);

    int getVideoHeight2();

    Bitmap getCoverBitmap();

    String getCompressCoverPath2();

    int setVideoHeight2(int i);

    long getDuration();

    @NotNull
    String getPath();

    TrimVideoParams getTrimVideoParams2();

    String getCompressPath2();

    MusicInfo getMusicInfo();

    /**
     * Returns the stored duration as int, so values beyond int range are truncated.
     */
    int setDuration(long duration);
}
