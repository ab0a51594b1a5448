package com.dalveren.livenesscheckaurora.core;

import java.security.SecureRandom;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Reads the "nativeFramePolicy" object under "android" from a configuration JSON string.
 */
public final class NativeFramePolicyParser {

    /**
     * Not read anywhere in this class.
     */
    public static final SecureRandom random = new SecureRandom();

    /**
     * Parse and return the nativeFramePolicy JSON object, or null if it is missing, the input is
     * invalid, or any of its values is not an integer.
     */
    public static JSONObject parseNativeFramePolicy(String configJsonStr) {
        try {
            JSONObject root = new JSONObject(configJsonStr);
            JSONObject androidObj = root.optJSONObject("android");
            JSONObject policy = androidObj != null
                    ? androidObj.optJSONObject("nativeFramePolicy")
                    : null;
            return allValuesIntegral(policy) ? policy : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null policy is false. An empty policy object is true, because no value fails the check.
     */
    public static boolean allValuesIntegral(JSONObject policy) {
        if (policy == null) {
            return false;
        }

        Iterator<String> keys = policy.keys();
        while (keys.hasNext()) {
            Object rawValue = policy.opt(keys.next());
            if (!(rawValue instanceof Integer) && !(rawValue instanceof Long)) {
                return false;
            }
        }
        return true;
    }
}
