package com.dalveren.sz.livelogreport.deviceSchedule;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Immutable limits for one scene; the codec map is shared and not copied.
 */
public class PlayConstraint {

    // 档位限制
    public final int maxDefn;

    // 最大可播放的视频数量
    public final int maxPlayerCount;

    // 各 codec 的解码方式限制
    @NonNull
    public final Map<String, CodecConstraint> codecConstraints;

    public PlayConstraint(int maxDefn, int maxPlayerCount, @NonNull Map<String, CodecConstraint> codecConstraints) {
        this.maxDefn = maxDefn;
        this.maxPlayerCount = maxPlayerCount;
        this.codecConstraints = codecConstraints;
    }

    @Override
    public String toString() {
        return "PlayConstraint{" +
                "mSupportMaxDefn=" + maxDefn +
                ", mSupportMaxPlayerCount=" + maxPlayerCount +
                ", mCodecConstraintMap=" + codecConstraints +
                '}';
    }

    /**
     * Limits for one codec; a decodeMethod of 0 means neither decoding method is allowed.
     */
    public static class CodecConstraint {

        // codec, 如 H264、H265
        @NonNull
        public final String codec;

        /**
         * decodeMethod 按位表示解码方式：1 为硬解，2 为软解
         * 如，仅支持硬解为 decodeMethod = 1
         * 同时支持软硬解为 decodeMethod = (1 | 2)
         */
        public final int decodeMethod;

        public CodecConstraint(@NonNull String codec, int decodeMethod) {
            this.codec = codec;
            this.decodeMethod = decodeMethod;
        }

        @Override
        public String toString() {
            return "CodecConstraint{" +
                    "mSupportDecodeMethod=" + decodeMethod +
                    ", mCodec='" + codec + '\'' +
                    '}';
        }
    }

}
