// Stand-in for the DRE (leego) renderer's JSON helpers: the key of a list item ("dreKey", else
// "key").
package com.dalveren.leego.tools;

import com.alibaba.fastjson.JSONObject;

public final class JSONUtils {
    private JSONUtils() {
    }

    public static String getKeyValue(Object node) {
        if (!(node instanceof JSONObject)) {
            return null;
        }
        JSONObject item = (JSONObject) node;
        String dreKey = item.getString("dreKey");
        return dreKey != null ? dreKey : item.getString("key");
    }

    /** Whether the node itself (not one below it) carries the key. */
    public static boolean isCurrentLevelMatch(Object node, String key) {
        return key != null && key.equals(getKeyValue(node));
    }
}
