package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalveren.leego.vaf.virtualview.view.image.ImageBase;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Records load durations and component info for images loaded on the cache screen.
 */
@SuppressLint("LogNotTimber")
public class CacheScreenMonitor extends AbsScreenMonitor {

    @NotNull public final String monitorName;

    @NotNull
    public final Map<String, Long> loadStartTimes;

    /**
     * Time of the first image start; 0 means no image has started yet.
     */
    public long startTime;

    @NotNull
    public final Map<String, ImageLoadComponentInfo> loadInfos;

    public CacheScreenMonitor(@NotNull ViewGroup scope) {
        super(scope, "CacheScreenMonitor", null);
        monitorName = "CacheScreenMonitor";
        loadStartTimes = new LinkedHashMap<>();
        loadInfos = new LinkedHashMap<>();
    }

    @Override
    @NotNull
    public String getMonitorName() {
        return monitorName;
    }

    @Override
    public void onImageStart(@NotNull String reqUrl, ImageView imageView, ImageBase imageBase) {
        // Only the first image sets startTime; later starts keep it.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
        // A restart of the same URL overwrites its start time, so the duration is measured from
        // the latest start.
        loadStartTimes.put(reqUrl, System.currentTimeMillis());
    }

    @Override
    public void onImageLoaded(ImageView imageView, ImageBase imageBase, Object data, @NotNull String reqUrl, boolean success, Drawable drawable, boolean isFSC, String componentId, String componentName) {
        Long start = loadStartTimes.get(reqUrl);
        // A load with no recorded start is ignored.
        if (start != null) {
            long duration = System.currentTimeMillis() - start;
            String finalComponentId;
            // The component id comes from the image view, else the image base's display container,
            // else is empty.
            if (imageView != null) {
                finalComponentId = ComponentIdResolver.INSTANCE.getComponentId(imageView);
            } else if (imageBase != null) {
                finalComponentId = ComponentIdResolver.INSTANCE.getComponentId(imageBase.getDisplayViewContainer());
            } else {
                finalComponentId = "";
            }
            String dataString = data != null ? data.toString() : null;
            if (dataString == null) {
                dataString = "";
            }

            Map<String, ImageLoadComponentInfo> map = loadInfos;
            ImageLoadComponentInfo imageLoadComponentInfo = new ImageLoadComponentInfo(
              duration,
              finalComponentId,
              dataString,
              !isFSC ? componentId : androidx.concurrent.futures.a.a(componentId, "_FSC"),
              success,
              componentName
            );
            map.put(reqUrl, imageLoadComponentInfo);
        }
    }
}
