/*
 * Writes effect reports to the media log under one tag. reportEvent logs the event type alone, and
 * ReportBuilder collects a used flag and logs it when submit is called.
 */
package com.dalveren.sz.mediasdk.live.pub.logicbridge.utils;

import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;

/**
 * The live room's effect reports: an event type is reported to the media log; a magic report
 * waits ({@link #magicReportPending}) until the magic is removed.
 */
public final class LiveReportHelper {
    public static final LiveReportHelper INSTANCE = new LiveReportHelper();
    /**
     * Volatile, so a write from one thread is seen by reads on other threads without locking.
     */
    public static volatile boolean magicReportPending;
    private static final String TAG = "LiveReportHelper";

    private LiveReportHelper() {
    }

    public void reportEvent(int eventType) {
        LogUtil.log(TAG, "reportEvent: type = " + eventType);
    }

    /** One magic report: whether the magic was used, sent by {@link #submit()}. */
    public static final class ReportBuilder {
        /**
         * Stays false unless setFlag is called before submit.
         */
        private boolean flag;

        /**
         * Returns the builder so that setFlag and submit can be chained.
         */
        public ReportBuilder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public void submit() {
            LogUtil.log(TAG, "submit magic report: used = " + flag);
        }
    }
}
