/*
 * Records a check as a list of pages opened in a fixed order. startQcPage opens "qc"; finishing qc
 * closes it and opens "liveness"; finishing liveness opens "motion"; finishing motion closes it
 * and sets finished. Every close goes through Page.finish, which records an end time and reason
 * only the first time, so finishing a page again keeps its first outcome. The other public fields
 * are state for callers to fill.
 */
package com.dalveren.livenesscheckaurora.tracking;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One check's tracking session: its pages in order (quality check, liveness, motion), each with
 * its start, end and finish reason; the colours shown, the motion actions asked and how each ended.
 * Finishing the motion page ends the session.
 */
public final class LivenessTracker {
    /**
     * Among these flags, only finished is set in this class, by finishMotionPage.
     */
    public boolean started;
    public boolean finished;
    public boolean aborted;
    public ColorRecord colorRecord;
    /**
     * -1 means the time has not been recorded yet; the same holds for motionEndTime.
     */
    public long motionStartTime = -1L;
    public long motionEndTime = -1L;
    public Page currentPage;
    public String currentAction;
    public final List<Map<String, Object>> actionResults = new ArrayList<>();
    public final List<String> actions = new ArrayList<>();
    public final List<Page> pages = new ArrayList<>();
    public final String sdkVersion;

    public LivenessTracker(Context context, JSONObject config, String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /** A page of the check and how it ended; it ends once. */
    public static final class Page {
        public final String name;
        public final long startTime;
        public long endTime = -1L;
        public String finishReason;

        Page(String name, long startTime) {
            this.name = name;
            this.startTime = startTime;
        }

        /**
         * An endTime below zero means the page is still open, so later calls are ignored:
         * finishing at 500 with "timeout" and then at 700 with "done" leaves 500 and "timeout".
         */
        public static void finish(Page page, String reason, long time) {
            if (page.endTime < 0L) {
                page.endTime = time;
                page.finishReason = reason;
            }
        }
    }

    /** The colours shown from a time on, in order. */
    public static final class ColorRecord {
        public final long startTime;
        public final Page page;
        public final StringBuilder colors = new StringBuilder();

        public ColorRecord(long startTime, Page page) {
            this.startTime = startTime;
            this.page = page;
        }
    }

    public static String resultToString(int resultCode) {
        // 0 gives "success"; any other code is appended as-is, so 7 gives "fail_7" and -1 gives
        // "fail_-1".
        return resultCode == 0 ? "success" : "fail_" + resultCode;
    }

    /** The finish reason of a failure state (0 to 6, 8, 9, 13); null for any other state. */
    public String failureReason(int state) {
        // Example: state 5 or 13 gives "state_5" or "state_13", while state 7 or 10 gives null.
        if ((state >= 0 && state <= 6) || state == 8 || state == 9 || state == 13) {
            return "state_" + state;
        }
        return null;
    }

    private void startPage(String name, long time) {
        // The new page becomes current and is appended, so pages stays in start order.
        currentPage = new Page(name, time);
        pages.add(currentPage);
    }

    public void startQcPage(long time) {
        startPage("qc", time);
    }

    public void finishQcPage(long time, String reason) {
        // Needs a current page: startQcPage must have run first, because Page.finish reads the
        // page without a null check.
        Page.finish(currentPage, reason, time);
        // The liveness page starts at the same instant the qc page ends, so there is no gap
        // between pages.
        startPage("liveness", time);
    }

    public void finishLivenessPage(long time, String reason) {
        Page.finish(currentPage, reason, time);
        startPage("motion", time);
    }

    public void finishMotionPage(long time, String reason) {
        // Closes whichever page is current, so an early call closes the qc or liveness page
        // instead. finished is set even when there is no page at all.
        if (currentPage != null) {
            Page.finish(currentPage, reason, time);
        }
        finished = true;
    }
}
