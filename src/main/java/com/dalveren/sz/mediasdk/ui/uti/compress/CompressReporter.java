package com.dalveren.sz.mediasdk.ui.uti.compress;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.m;
import com.google.gson.s;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.DeviceInfoUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.mediasdk.ui.uti.SSZMediaReportHelper;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaMetaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.videorecorder.report.entity.CompressReportInfo;

/**
 * 压缩任务统计上报工具类。
 * 根据压缩结果生成 10050 与 10051 两个上报事件的 JSON。
 */
public class CompressReporter {

    /**
     * Holds durations, start time and audio outcome for one compress job. hasAudio is the only
     * mutable field and is not set by the constructor, so it stays false unless a caller assigns
     * it, which suppresses the audio entry and the 3001 override.
     */
    public static class CompressStats {
        public final long totalCompressDuration;
        public final long videoCompressDuration;
        public final long audioCompressDuration;
        public final long startTime;
        public final boolean audioSucceeded;
        public boolean hasAudio;

        /**
         * jobId is accepted but not stored; the job id reported comes from the reportCompressTrack
         * argument instead.
         */
        public CompressStats(long totalCompressDuration, boolean audioSucceeded, long videoCompressDuration,
                long audioCompressDuration, String jobId, long startTime) {
            this.totalCompressDuration = totalCompressDuration;
            this.videoCompressDuration = videoCompressDuration;
            this.audioCompressDuration = audioCompressDuration;
            this.startTime = startTime;
            this.audioSucceeded = audioSucceeded;
        }
    }

    /**
     * 将压缩统计数据及其他参数合并上报。
     */
    public static void reportCompressTrack(String jobId,
                                           SSZMediaGeneralConfig mediaGeneralConfig,
                                           MediaEditBottomBarEntity mediaEditBottomBarEntity,
                                           CompressReportInfo trackInfo,
                                           CompressStats stats) {
        // A missing job id, bottom bar entity, track info or stats drops the whole report
        // silently; mediaGeneralConfig alone may be null.
        if (TextUtils.isEmpty(jobId) || mediaEditBottomBarEntity == null || trackInfo == null || stats == null) {
            return;
        }
        
        // 参数基本过滤：直接复制无需上报
        if ("copy".equalsIgnoreCase(trackInfo.videoDecodeType)) {
            return; 
        }

        // 1. 解析 magics
        m magics = new m();
        if (mediaEditBottomBarEntity.getMagicEffectEntity() != null) {
            s magic = new s();
            magic.t("magic_id", mediaEditBottomBarEntity.getMagicEffectEntity().getUuid());
            magics.p(magic);
        }

        // 2. 解析 stickers
        m stickers = new m();
        // getStickerCompressEntityList() is dereferenced without a null check, so a render entity
        // must return a non-null list here.
        if (mediaEditBottomBarEntity.getMediaRenderEntity() != null && mediaEditBottomBarEntity.getMediaRenderEntity().getStickerCompressEntityList().size() > 0) {
            for (StickerCompressEntity sticker : mediaEditBottomBarEntity.getMediaRenderEntity().getStickerCompressEntityList()) {
                s stick = new s();
                // Text wins over gif: a sticker with non-empty text is reported as "text" even if
                // isGif() is true; otherwise it defaults to "image".
                String type = "image";
                if (!TextUtils.isEmpty(sticker.getText())) {
                    type = "text";
                } else if (sticker.isGif()) {
                    type = "gif";
                }
                stick.t("sticker_type", type);
                stick.t("sticker_id", sticker.getStickerId());
                stick.s("text_size", !TextUtils.isEmpty(sticker.getText()) ? sticker.getText().length() : 0);
                stickers.p(stick);
            }
        }

        // 3. 解析 musics
        m musics = new m();
        s music = new s();
        if (mediaEditBottomBarEntity.getMusicInfo() != null) {
            MusicInfo mi = mediaEditBottomBarEntity.getMusicInfo();
            music.t("music_id", mi.musicId);
            music.t("music_name", mi.title);
            music.s("music_duration", mi.durationMs);
            music.s("start_clip_time", mi.getTrimStartTime());
            // The end time is start plus trim length, e.g. trim start 2000 and trim time 5000 give
            // an end of 7000.
            music.s("end_clip_time", mi.getTrimStartTime() + mi.getTrimTime());
            musics.p(music);
        }

        // 4. 解析 input_medias
        m inputMedias = new m();
        s inputMedia = new s();
        String mediaType = "video";
        // Any picture type beginning with "image" marks the input as an image; empty or other
        // types stay "video".
        if (!TextUtils.isEmpty(mediaEditBottomBarEntity.getPictureType()) && mediaEditBottomBarEntity.getPictureType().startsWith("image")) {
            mediaType = "image";
        }
        inputMedia.t("media_type", mediaType);
        // Without meta params input_medias stays an empty array and media_type is never attached
        // to anything.
        if (mediaEditBottomBarEntity.getMediaMetaParams() != null) {
            MediaMetaParams mmp = mediaEditBottomBarEntity.getMediaMetaParams();
            inputMedia.s("position", 0);
            inputMedia.s("media_w", mmp.getMediaWidth());
            inputMedia.s("media_h", mmp.getMediaHeight());
            inputMedia.s("in_video_duration", mmp.getVideoDuration());
            inputMedia.s("start_clip_time", mmp.getStartClipTime());
            inputMedia.s("end_clip_time", mmp.getEndClipTime());
            inputMedia.s("in_video_fps", mmp.getVideoFps());
            // The meta bitrate is multiplied by 1024 before reporting, e.g. 2048 becomes 2097152;
            // the product is computed in the getter's type, so an int value could overflow.
            inputMedia.s("in_video_bitrate", mmp.getVideoBitrate() * 1024);
            inputMedia.q(mmp.isUserFfmpeg(), "is_user_ffmpeg");
            inputMedia.s("in_audio_bitrate", mmp.getAudioBitrate());
            inputMedia.s("in_audio_channel", mmp.getAudioChannel());
            inputMedias.p(inputMedia);
        }

        // 5. 解析 output_medias 
        m outputMedias = new m();
        
        // 5.1 video
        s visualOut = new s();
        visualOut.t("media_type", "video");
        visualOut.s("result_code", trackInfo.resultCode);
        // The video entry always reports sub code 0 and carries the audio fields too, so consumers
        // see them even when no audio entry follows.
        visualOut.s("result_sub_code", 0);
        visualOut.s("compress_duration", stats.videoCompressDuration);
        visualOut.s("out_video_duration", trackInfo.outVideoDuration);
        visualOut.s("out_video_w", trackInfo.outVideoWidth);
        visualOut.s("out_video_h", trackInfo.outVideoHeight);
        visualOut.s("out_video_fps", trackInfo.outVideoFps);
        visualOut.s("out_video_bitrate", trackInfo.outVideoBitrate);
        visualOut.t("video_encode_datatype", trackInfo.videoEncodeDataType);
        visualOut.t("video_decode_type", trackInfo.videoDecodeType);
        visualOut.t("video_encode_type", trackInfo.videoEncodeType);
        visualOut.q(trackInfo.isSwitchEncode, "is_switch_encode");
        visualOut.s("audio_sample_rate", trackInfo.audioSampleRate);
        visualOut.s("audio_bitrate", trackInfo.audioBitrate);
        visualOut.s("audio_channel", trackInfo.audioChannel);
        outputMedias.p(visualOut);
        
        // 5.2 audio
        boolean hasAudio = stats.hasAudio;
        boolean hasAudioSucceeded = stats.audioSucceeded;
        if (hasAudio) {
            s audioOut = new s();
            audioOut.t("media_type", "audio");
            audioOut.s("compress_duration", stats.audioCompressDuration);
            // Audio failure is encoded as 3001 and success as 0, independent of the video result
            // code.
            audioOut.s("result_code", hasAudioSucceeded ? 0 : 3001);
            audioOut.s("audio_sample_rate", trackInfo.audioSampleRate);
            audioOut.s("audio_bitrate", trackInfo.audioBitrate);
            audioOut.s("audio_channel", trackInfo.audioChannel);
            outputMedias.p(audioOut);
        }

        String cpuArch = getSupportedAbis();
        int mobileScore = DeviceInfoUtils.getMobileScore(MediaSDKSupportLibrary.get().getApplicationContext());

        // Both events share the same start time so the two records can be correlated alongside
        // job_id.
        long formalStartTime = stats.startTime;

        // 6. 10051 事件
        s formalEvent = new s();
        if (mediaGeneralConfig != null) {
            formalEvent.t("business_id", mediaGeneralConfig.getBusinessId());
            formalEvent.s("main_account_id", mediaGeneralConfig.getSellerUserID());
            formalEvent.s("sub_account_id", mediaGeneralConfig.getUserID());
            formalEvent.t("shop_id", mediaGeneralConfig.getShopID());
        }
        formalEvent.t("job_id", jobId);
        formalEvent.t("sdk_version", "1.104.1.20261106183922780");
        formalEvent.t("cpu_arch", cpuArch);
        formalEvent.t("source", "editpage");
        formalEvent.s("start_time", formalStartTime);
        formalEvent.s("input_type", 0);
        formalEvent.s("is_cross_platform", 0);
        formalEvent.s("mobile_score", mobileScore);
        formalEvent.p(magics, "magics");
        formalEvent.p(stickers, "stickers");
        formalEvent.p(musics, "musics");
        formalEvent.p(inputMedias, "input_medias");
        // The key "outout_medias" is what downstream consumers receive; changing the spelling
        // changes the reported schema.
        formalEvent.p(outputMedias, "outout_medias");

        // 7. 10050 事件
        s gsheetEvent = new s();
        if (mediaGeneralConfig != null) {
            gsheetEvent.t("business_id", mediaGeneralConfig.getBusinessId());
            gsheetEvent.s("main_account_id", mediaGeneralConfig.getSellerUserID());
            gsheetEvent.s("sub_account_id", mediaGeneralConfig.getUserID());
            gsheetEvent.t("shop_id", mediaGeneralConfig.getShopID());
        }
        gsheetEvent.t("job_id", jobId);
        gsheetEvent.t("sdk_version", "1.104.1.20261106183922780");
        gsheetEvent.t("cpu_arch", cpuArch);
        gsheetEvent.t("source", "editpage");
        gsheetEvent.s("start_time", formalStartTime);
        gsheetEvent.t("media_type", "video");
        // 视频成功但音频失败时按 3001 上报
        gsheetEvent.s("result_code", (trackInfo.resultCode == 0 && hasAudio && !hasAudioSucceeded) ? 3001 : trackInfo.resultCode);
        gsheetEvent.s("result_sub_code", 0);
        // Unlike the 10051 video entry, which uses the video-only duration, this event reports the
        // total duration.
        gsheetEvent.s("compress_duration", stats.totalCompressDuration);
        gsheetEvent.s("out_video_duration", trackInfo.outVideoDuration);
        gsheetEvent.s("out_video_w", trackInfo.outVideoWidth);
        gsheetEvent.s("out_video_h", trackInfo.outVideoHeight);
        gsheetEvent.s("out_video_fps", trackInfo.outVideoFps);
        gsheetEvent.s("out_video_bitrate", trackInfo.outVideoBitrate);
        gsheetEvent.t("video_encode_datatype", trackInfo.videoEncodeDataType);
        gsheetEvent.t("video_decode_type", trackInfo.videoDecodeType);
        gsheetEvent.t("video_encode_type", trackInfo.videoEncodeType);
        gsheetEvent.q(trackInfo.isSwitchEncode, "is_switch_encode");
        gsheetEvent.s("audio_sample_rate", trackInfo.audioSampleRate);
        gsheetEvent.s("audio_bitrate", trackInfo.audioBitrate);
        gsheetEvent.s("audio_channel", trackInfo.audioChannel);
        gsheetEvent.s("input_type", 0);
        gsheetEvent.s("is_cross_platform", 0);
        gsheetEvent.s("mobile_score", mobileScore);

        // 10050 is sent before 10051; both use the same report map from the helper.
        LogUtil.log("SSZMediaCompressTrack", " SSZMediaCompressTrack 10050 dataJson=" + gsheetEvent.toString());
        VideoCompressEvent sszMediaReportEvent = new VideoCompressEvent(gsheetEvent, SSZMediaReportHelper.getInstance().getVideoReportMap());
        SSZMediaReportHelper.getInstance().reportEvent(sszMediaReportEvent);
        
        LogUtil.log("SSZMediaCompressTrack", " SSZMediaCompressTrack 10051 dataJson=" + formalEvent.toString());
        CompressSummaryEvent sszMediaReportEvent2 = new CompressSummaryEvent(formalEvent, SSZMediaReportHelper.getInstance().getVideoReportMap());
        SSZMediaReportHelper.getInstance().reportEvent(sszMediaReportEvent2);
    }

    /**
     * Joins Build.SUPPORTED_ABIS with commas and no trailing separator, e.g. two ABIs give "a,b";
     * returns an empty string when none are listed.
     */
    public static String getSupportedAbis() {
        String[] availableCodes = Build.SUPPORTED_ABIS;
        StringBuilder dataBuilder = new StringBuilder();
        if (availableCodes != null && availableCodes.length > 0) {
            for (int i = 0; i < availableCodes.length; ++i) {
                dataBuilder.append(availableCodes[i]);
                if (i != availableCodes.length - 1) {
                    dataBuilder.append(",");
                }
            }
        }
        return dataBuilder.toString();
    }
}
