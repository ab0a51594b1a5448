package com.dalveren.sz.mmsplayer.util;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerStateCache {

    /**
     * These are plain shared static fields; valueSet is a HashSet, so callers must synchronize
     * themselves when using it across threads.
     */
    public static final ConcurrentHashMap<Integer, Integer> valueCache = new ConcurrentHashMap<>();
    public static final HashSet<Integer> valueSet = new HashSet<>();
    public static boolean debugFlag = false;
    public static boolean verboseFlag = false;

}
