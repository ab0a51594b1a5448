/*
 * A plain holder of mutable collections that other code fills during a check; it has no behaviour
 * of its own.
 */
package com.dalveren.livenesscheckaurora.biz;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The extra information a check reports: the motion checks seen (each state once) and the config
 * switches that were on, among the feature keys.
 */
public final class ExtraInfoHandler {
    public final JSONObject extraInfoJson = new JSONObject();
    public final JSONArray motionCheckActions = new JSONArray();
    /**
     * A HashSet lets a caller test whether a state was already reported before adding it to
     * motionCheckActions. None of these collections is synchronized, so they are meant to be
     * filled from one thread.
     */
    public final Set<Integer> reportedMotionStates = new HashSet<>();
    /** The config switches reported when on; the tree names none. */
    public final List<String> featureKeys = new ArrayList<>();
}
