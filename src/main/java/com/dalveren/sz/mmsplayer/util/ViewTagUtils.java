package com.dalveren.sz.mmsplayer.util;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mmsplayercommon.cloud.CloudConfig;
import com.dalveren.sz.mmsplayercommon.util.MmsInfoLogger;

public class ViewTagUtils {

    /**
     * Depth-first search that returns the first SurfaceView or TextureView found. A ViewGroup is
     * never returned itself.
     */
    public static View findSurfaceView(View root) {
        if (root == null) return null;

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = group.getChildAt(i);
                View target = findSurfaceView(view);
                if (target != null) return target;
            }
        } else if (root instanceof SurfaceView || root instanceof TextureView) {
            return root;
        }
        return null;
    }

    public static void markStartTag(View root) {
        boolean prevent = CloudConfig.config != null && CloudConfig.config.toggleViewSetTag;
        // Tagging happens only when toggleViewSetTag is enabled in the cloud config.
        if (!prevent) return;

        View target = findSurfaceView(root);
        if (target == null) return;
        Object tag = target.getTag(50331647);
        // A target is tagged only once; an existing tag under this key is left unchanged.
        if (tag != null) return;
        target.setTag(50331647, 0L);
        MmsInfoLogger.log("ViewTagUtils", "markStartTag target:" + '$' + target);
    }
}
