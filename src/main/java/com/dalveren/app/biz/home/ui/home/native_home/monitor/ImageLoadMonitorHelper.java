package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;
import com.dalveren.app.infra.utils.AppTimeUtils;
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase;
import com.dalveren.luban.LuBanSDK;

/**
 * Helper for reporting image load results.
 */
@SuppressLint("LogNotTimber")
public final class ImageLoadMonitorHelper {
    /**
     * Runs the image load report on the UI thread; failures are logged and reported as non-fatal.
     */

    public static final void reportImageLoad(ImageView imageView, ImageBase imageBase, Object data, String reqUrl, boolean success, Drawable drawable, boolean isFSC, String componentId, String componentName) {
        // All arguments are captured now, so the UI thread reports the values as they were at this
        // call.
        ImageLoadReportAction safeAction = new ImageLoadReportAction(imageView, imageBase, data, reqUrl, success, drawable, isFSC, componentId, componentName);
        try {
            AppTimeUtils.runOnUiThread(new ImageLoadReportRunnable(safeAction));
        } catch (Throwable e) {
            HomepageLogUtil.INSTANCE.error(
              "ImageLoadMonitorHelper",
              "safeRunOnUIThread error",
              e
            );
            LuBanSDK.nonFatal().reportException(
              e
            );
        }
    }
}
