package com.dalveren.sz.livelogreport;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dalveren.sz.livelogreport.config.ConfigManager;
import com.dalveren.sz.livelogreport.config.ConstraintChecker;
import com.dalveren.sz.livelogreport.config.model.MMSVodModel;
import com.dalveren.sz.mmsplayercommon.cloud.CloudConfig;
import com.dalveren.sz.mmsplayercommon.util.ConfigUtil;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;
import com.dalveren.sz.mmsplayercommon.util.MmsInfoLogger;
import com.dalveren.sz.mmsplayercommon.util.MmsSharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Process-wide holder for the mms_vod config; listeners run after each successful parse.
 */
public class MmsDataManager {

    public volatile static MmsDataManager instance;
    @NonNull
    public volatile MMSVodModel vodModel = new MMSVodModel();
    public final List<ConfigUpdateListener> configListeners = new ArrayList<>();
    public final HashMap<String, Integer> codecSupportMap = new HashMap<>();

    public volatile String defaultVideoCodec;

    public volatile String defaultVideoCodecMaxDefn;

    public interface ConfigUpdateListener {
        void onConfigUpdated();
    }

    public MmsDataManager() {
        // On first construction the fields are null, so the values persisted by the last parse are
        // pushed to ConfigManager.
        ConfigManager.getInstance().setStringParam("default_video_codec", defaultVideoCodec = defaultVideoCodec == null ? MmsSharedPrefs.INSTANCE.getString("video_codec") : defaultVideoCodec);
        ConfigManager.getInstance().setStringParam("default_video_codec_max_defn", defaultVideoCodecMaxDefn = defaultVideoCodecMaxDefn == null ? MmsSharedPrefs.INSTANCE.getString("video_codec_max_defn") : defaultVideoCodecMaxDefn);
        // Both switches start on until other code sets them.
        ConfigManager.getInstance().setIntParam(1, "need_report_select_reason");// 默认开启上报
        ConfigManager.getInstance().setIntParam(1, "need_use_cache_opti"); // 默认开启
    }

    /**
     * Double-checked locking; correct because instance is volatile.
     */
    public static MmsDataManager getInstance() {
        if (instance == null) {
            synchronized (MmsDataManager.class) {
                if (instance == null) {
                    instance = new MmsDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据传入的参数进行选档，生成最终的下载 URL
     *
     * @return 返回最终的播放URL，失败时为空字符串
     */
    public String fetchMMSDataUrl(String mediaId,
                                  String cacheInfoParams,
                                  String scenesParams,
                                  int abParams,
                                  int randomParams,
                                  int pieceType,
                                  String cacheExParams,
                                  int width,
                                  int height,
                                  int renderModel) {

        // Stays empty if building the URL throws, matching the documented failure value.
        String mmsUrl = "";
        try {
            // The experiment value is passed to buildMMSDataUrl as its type argument.
            int type = ConfigUtil.getInt("mms_vod_download_bandwidth_detect_android", 0);
            MmsInfoLogger.info("MMSDataManager", "fetchMMSDataUrl, cacheInfoParam = " + cacheInfoParams
                    + ", abType = " + type);

            MmsInfoLogger.info("MMSDataManager", "fetchMMSDataUrl, select with view size, width = " + width
                    + ", height = " + height + ", renderModel =" + renderModel);

            mmsUrl = ConfigManager.getInstance().buildMMSDataUrl(mediaId, cacheInfoParams, scenesParams, abParams, randomParams, pieceType, type, cacheExParams, width, height, renderModel);

            MmsInfoLogger.info("MMSDataManager", "fetchMMSDataUrl new: url = " + mmsUrl);
        } catch (Throwable t) {
            LogUtil.error("MMSDataManager| " + t.getMessage());
        }

        return mmsUrl;
    }

    /**
     * 解析 mms_vod 配置
     *
     * @param content 配置字符串
     */
    public synchronized void parseMMSVodConfig(@NonNull String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String vodCofn = jsonObject.getString("data");
            MMSVodModel mmsVodModel = new Gson().fromJson(vodCofn, MMSVodModel.class);
            // An empty "data" string yields null; the current model is kept.
            if (mmsVodModel == null) {
                return;
            }

            MmsInfoLogger.info("MMSDataManager", "parseMMSVodConfig mmsVodModel = " + mmsVodModel);

            // Assigned before listeners run so they read the new model.
            vodModel = mmsVodModel;

            // Hardware decoding counts as disabled if either scene 12401 or 12426 disables it.
            boolean disabledByCloudHwEnable = ConstraintChecker.isHwDisabledForDevice(mmsVodModel.getDeviceConstraintModels(), 12401)
                    || ConstraintChecker.isHwDisabledForDevice(mmsVodModel.getDeviceConstraintModels(), 12426);
            LogUtil.info("MMSDataManager", "[VODSpeed][Policy] mms_vod parsed, disabledByCloudHwEnable=" + disabledByCloudHwEnable);
            CloudConfig.setSoftwareDecodeDisabled(disabledByCloudHwEnable);

            String videoCodec = mmsVodModel.getVideoCodec();
            String videoCodecDefn = mmsVodModel.getVideoCodecMaxDefn();
            defaultVideoCodec = videoCodec;
            defaultVideoCodecMaxDefn = videoCodecDefn;
            // Null codecs are persisted as "" so a later getString returns an empty value, not
            // null.
            MmsSharedPrefs.INSTANCE.putString("video_codec", videoCodec == null ? "" : videoCodec);
            MmsSharedPrefs.INSTANCE.putString("video_codec_max_defn", videoCodecDefn == null ? "" : videoCodecDefn);

            // Listeners run under this lock on the parsing thread.
            for (ConfigUpdateListener listener : configListeners) {
                listener.onConfigUpdated();
            }
        } catch (Throwable t) {
            // Any parse failure is swallowed and the previous model stays active.
            t.toString();
        }
    }

    /**
     * Not synchronized; concurrent calls share one plain HashMap.
     */
    public void updateCodecSupport() {
        codecSupportMap.put("H264", ConfigManager.getInstance().codecInfo.getCodecSupport("H264"));
        codecSupportMap.put("H265", ConfigManager.getInstance().codecInfo.getCodecSupport("H265"));
    }

    /**
     * 将配置内容交给 ConfigManager 处理
     */
    public void setConfigContent(String content) {
        try {
            MmsInfoLogger.info("MMSDataManager", "setConfigContent string： " + content);
            ConfigManager.parseConfigContent(content);
        } catch (Throwable t) {
            LogUtil.error("MMSDataManager| " + t.getMessage());
        }
    }
}
