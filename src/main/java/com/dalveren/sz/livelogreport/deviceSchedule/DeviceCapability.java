/*
 * A singleton whose cpu and memory scores both come from DeviceScoreUtils' one device score. Its
 * sets stay empty until loadCodecInfo runs. After that, checkedCodecs holds H264 and H265, and
 * hwDecodeCodecs holds those of the two that have a hardware decoder.
 */
package com.dalveren.sz.livelogreport.deviceSchedule;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.dalveren.liveplayersdk.utils.DeviceScoreUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * What the device can play: its benchmark score (cpu and memory read the one device score) and
 * which codecs MediaCodec decodes in hardware, looked up once.
 */
public class DeviceCapability {
    private static final DeviceCapability INSTANCE = new DeviceCapability();

    /**
     * Public mutable HashSets, written only inside the synchronized loadCodecInfo.
     */
    public final Set<String> checkedCodecs = new HashSet<>();
    public final Set<String> hwDecodeCodecs = new HashSet<>();

    public static DeviceCapability getInstance() {
        return INSTANCE;
    }

    public int getCpuScore() {
        return DeviceScoreUtils.getDeviceScore();
    }

    public int getMemoryScore() {
        return DeviceScoreUtils.getDeviceScore();
    }

    public synchronized void loadCodecInfo() {
        // A non-empty checkedCodecs means the scan has already run, so later calls return at once.
        // Because the method is synchronized, two first calls cannot scan twice.
        if (!checkedCodecs.isEmpty()) {
            return;
        }
        // Both names are marked as checked before the scan, so a codec found in checkedCodecs but
        // not in hwDecodeCodecs is known to have no hardware decoder.
        checkedCodecs.add("H264");
        checkedCodecs.add("H265");
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            // Skips encoders and software decoders; isHardwareAccelerated requires API level 29.
            if (info.isEncoder() || !info.isHardwareAccelerated()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // MIME types are compared ignoring case: video/avc counts as H264, video/hevc as
                // H265, and other types are ignored.
                if ("video/avc".equalsIgnoreCase(type)) {
                    hwDecodeCodecs.add("H264");
                } else if ("video/hevc".equalsIgnoreCase(type)) {
                    hwDecodeCodecs.add("H265");
                }
            }
        }
    }
}
