package com.dalveren.sz.videoengine.decode;

import android.content.Context;
import android.opengl.GLUtils;

import com.dalveren.sdk.util.json.JsonParser;
import com.dalveren.sz.mediasdk.mediautils.base.AppContextHolder;
import com.dalveren.sz.mediasdk.mediautils.cache.utils.CacheUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.StringUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ZipUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.videoengine.decode.st.STData;
import com.dalveren.sz.videoengine.decode.st.STPart;
import com.dalveren.videorecorder.utils.PngFrameData;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class PngFrameDecoder implements FrameSource {

    public PngFrameData frameData;

    @Override
    public boolean open(String path) {
        // A second open on an already loaded decoder returns false and keeps the existing frames.
        if (frameData == null) {
            try {
                frameData = loadFrameData(path);
                return true;
            } catch (Exception e) {
                LogUtil.error("STPngFrameDecoder", e.getMessage());
                return false;
            }
        }
        return false;
    }

    @Override
    public void setFrameIndex(int frameIndex) {
        if (frameData != null) {
            frameData.setIndex(frameIndex);
        }
    }

    @Override
    public int getFrameCount() {
        return frameData != null ? frameData.frameCount : 0;
    }

    @Override
    public void uploadTexture(int target, int level) {
        if (null != frameData && null != frameData.bitmap) {
            GLUtils.texImage2D(target, level, frameData.bitmap, 0);
        }
    }

    /** Loads PNG frames from a st file (ZIP). */
    public final PngFrameData loadFrameData(String stPath) throws IOException {
        // 获取应用缓存目录
        Context context = AppContextHolder.context;
        File cacheDir = context.getCacheDir();
        File destDir = new File(cacheDir, "stpng");
        // The shared "stpng" cache directory is wiped when it already exists, so only one archive
        // is unpacked at a time.
        if (!destDir.exists()) {
            destDir.mkdir();
        } else {
            FileUtils.deleteRecursively(destDir);
        }
        // 解压缩到缓存目录
        String destPath = destDir.getPath();
        ZipUtils.unzip(new File(stPath), destPath);
        // destPath 下第一个含有同名json文件的folder的名字
        String folderName = "";
        String folderJsonPath = "";
        File folder = new File(destPath);
        String[] files = folder.list();
        if (null != files) {
            for (String file : files) {
                String jsonPath = destPath + File.separator + file + File.separator + file + ".json";
                File jsonFile = new File(jsonPath);
                if (jsonFile.exists() && jsonFile.isFile()) {
                    folderName = file;
                    folderJsonPath = jsonPath;
                    break;
                }
            }
        }
        String jsonContent = CacheUtils.readFile(folderJsonPath);
        STData stData = JsonParser.fromJson(jsonContent, STData.class);
        Map<String, STPart> parts = stData.parts;
        String chosenKey = null;
        // Takes the first key the map iterates; with several parts, which one is chosen depends on
        // the map's order.
        if (null != parts && parts.size() > 0) {
            for (String key : parts.keySet()) {
                chosenKey = key;
                break;
            }
        }
        STPart stPart = parts.get(chosenKey);
        int width = stPart.width;
        int height = stPart.height;
        int targetFPS = stPart.targetFPS;
        int frameCount = stPart.frameCount;
        // Frame files are named <key>_000.png, <key>_001.png and so on, with a three-digit
        // zero-padded index.
        String framePattern = StringUtils.isEmpty(folderName) ? "" : destPath + "/" + folderName + "/" + chosenKey + "/" + chosenKey + "_%03d.png";
        String dir = StringUtils.isEmpty(folderName) ? "" : destPath + "/" + folderName;
        return new PngFrameData(targetFPS, frameCount, dir, width, height, framePattern);
    }

    @Override
    public int getDuration() {
        // Duration in milliseconds, e.g. 30 frames at a 40 ms interval is 1200 ms; SequenceDecoder
        // converts it to microseconds.
        return frameData != null ? frameData.frameCount * frameData.frameIntervalMs : 0;
    }

    @Override
    public int getHeight() {
        return frameData != null ? frameData.height : 0;
    }

    @Override
    public int getWidth() {
        return frameData != null ? frameData.width : 0;
    }

    @Override
    public void release() {
        if (frameData != null) {
            if (frameData.bitmap != null) {
                // The bitmap is recycled and cleared so a later uploadTexture skips it.
                frameData.bitmap.recycle();
                frameData.bitmap = null;
                LogUtil.debug("ELARA", "it is recycle!!");
            }
            frameData = null;
        }
    }
}
