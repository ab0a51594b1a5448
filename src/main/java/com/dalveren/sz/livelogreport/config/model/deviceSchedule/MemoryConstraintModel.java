/*
 * Gson model whose three limits start at Integer.MAX_VALUE. Gson builds the object through its
 * implicit no-argument constructor, so these initial values survive for any key missing from the
 * JSON.
 */
package com.dalveren.sz.livelogreport.config.model.deviceSchedule;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one "memory_constraint" entry of a device constraint: up to this memory score a
 * device plays at most this definition with at most this many players. The default (no entry)
 * limits nothing.
 */
@Keep
public class MemoryConstraintModel {
    /**
     * For example, {"memory_score":50} gives a score of 50 with both limits still at MAX_VALUE, so
     * that entry limits nothing.
     */
    @SerializedName("memory_score")
    private int mMemoryScore = Integer.MAX_VALUE;

    @SerializedName("max_defn")
    private int mMaxDefn = Integer.MAX_VALUE;

    @SerializedName("max_player_count")
    private int mMaxPlayerCount = Integer.MAX_VALUE;

    public int getMemoryScore() {
        return mMemoryScore;
    }

    public int getMaxDefn() {
        return mMaxDefn;
    }

    public int getMaxPlayerCount() {
        return mMaxPlayerCount;
    }

    @Override
    public String toString() {
        // Prints all three values, so MAX_VALUE shows which limits were left unset.
        return "MemoryConstraintModel{memoryScore=" + mMemoryScore + ", maxDefn=" + mMaxDefn + ", maxPlayerCount=" + mMaxPlayerCount + "}";
    }
}
