package com.dalveren.sz.mmsplayer.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.luban.common.utils.page.PageTrackerHolder;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageNameUtil {

    public static final Map<String, String> hostIpMap = new ConcurrentHashMap<>();

    /**
     * Returns null if the page tracker throws. The context argument is not used.
     */
    public static String getCurrentPageName(@NonNull Context context) {
        try {
            return PageTrackerHolder.Companion.get().getPageId();
        } catch (Throwable e) {
            LogUtil.warn("getCurrentPageName", e);
        }
        return null;
    }
}
