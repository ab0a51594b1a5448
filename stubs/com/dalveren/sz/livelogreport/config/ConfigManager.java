package com.dalveren.sz.livelogreport.config;

import android.media.MediaCodecList;
import android.media.MediaFormat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the VOD SDK's config manager (its rendition selection engine is native and not in
 * the tree): it keeps the params and the scenes' format constraint it is given, answers whether
 * MediaCodec decodes a codec, and selects no rendition (an empty url, the documented failure).
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public final Map<String, Object> params = new ConcurrentHashMap<>();
    public volatile String sceneFormatConstraint = "";
    public final CodecInfo codecInfo = new CodecInfo();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static void parseConfigContent(String content) {
        INSTANCE.params.put("config_content", content == null ? "" : content);
    }

    public void setStringParam(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void setIntParam(int value, String key) {
        params.put(key, value);
    }

    public void setSceneFormatConstraint(String constraint) {
        sceneFormatConstraint = constraint;
    }

    public String buildMMSDataUrl(String mediaId, String cacheInfoParams, String scenesParams, int abParams,
                                  int randomParams, int pieceType, int type, String cacheExParams, int width,
                                  int height, int renderModel) {
        return "";
    }

    /** MediaCodec's decoders: 1 when one decodes the codec ("H264", "H265"), else 0. */
    public static class CodecInfo {
        public int getCodecSupport(String codec) {
            String mime = "H265".equalsIgnoreCase(codec) ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
            return new MediaCodecList(MediaCodecList.REGULAR_CODECS)
                    .findDecoderForFormat(MediaFormat.createVideoFormat(mime, 640, 360)) != null ? 1 : 0;
        }
    }
}
