/*
 * Mutable record of one load: key and index are fixed, every other field is public and writable.
 */
package com.ixtefen.reactpush.track;

/**
 * Load tracking of one bundle key: its stage, timings and result.
 */
public final class LoadTask {
    public final String key;
    public final int index;
    public int kind;
    public int count;
    /**
     * Text fields start as "" rather than null.
     */
    public String sessionTag = "";
    public String group = "";
    public LoadStage stage = LoadStage.START;
    public long startTime;
    public long duration;
    public long totalElapsed;
    public boolean reported;
    public int resultCode;
    public String resultMsg = "";
    public String extraPayload = "";

    public LoadTask(String key, int index) {
        this.key = key;
        this.index = index;
    }

    @Override
    public String toString() {
        // kind, count, index, startTime, reported and extraPayload are left out.
        return "key:" + key + ",group:" + group + ",session:" + sessionTag + ",stage:" + stage
                + ",duration:" + duration + ",total:" + totalElapsed + ",resultCode:" + resultCode
                + ",resultMsg:" + resultMsg;
    }
}
