package com.dalveren.leego.renderv3.vaf.framework;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Context of one DRE page render: the Android context, the page's services by type, its bundle
 * path and page settings.
 * Stand-in: the DRE renderer is not part of this tree; this holds only what the containers read.
 */
public class VafContext {
    /** Touch slop in px below which a move still counts as a tap. */
    public static int SLOP = 5;

    private final Context applicationContext;
    private final Map<Class<?>, Object> services;
    private String dreBundlePath;
    private long pageUbtImpressionDelay;

    public VafContext(Context context) {
        this.applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        this.services = new ConcurrentHashMap<>();
    }

    /** A child context of the same page: same Android context, services and bundle path. */
    public VafContext(VafContext parent) {
        this.applicationContext = parent.applicationContext;
        this.services = parent.services;
        this.dreBundlePath = parent.dreBundlePath;
        this.pageUbtImpressionDelay = parent.pageUbtImpressionDelay;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        return (T) services.get(type);
    }

    public String getDreBundlePath() {
        return dreBundlePath;
    }

    public void setPageUbtImpressionDelay(long delay) {
        this.pageUbtImpressionDelay = delay;
    }
}
