/*
 * Static helpers that forward one read to a StabilityConfigProvider. Before the call, each
 * argument whose bit is set in mask is replaced with null, so the provider sees that argument as
 * absent. getAbTestValue and getCachedFeatureString both go through getString, so all three
 * helpers return the same value for the same arguments.
 */
package com.dalveren.app.remoteconfig.stability;

/**
 * Reads of a StabilityConfigProvider with defaulted arguments: bit i of mask set means argument
 * i (key, module, hash) was left out; the marker is unused.
 */
public final class AbTestStabilityReporter {

    private AbTestStabilityReporter() {
    }

    /**
     * Gives null when the bit is set in mask, else the value. For example, mask 6 with bit 2 gives
     * null (6 & 2 = 2), while mask 4 with bit 2 keeps the value (4 & 2 = 0).
     */
    private static String arg(String value, int mask, int bit) {
        return (mask & bit) != 0 ? null : value;
    }

    public static boolean isFeatureEnabled(StabilityConfigProvider provider, String key, String module,
            String hash, boolean defaultValue, int mask, Object marker) {
        // Only bits 2 and 4 are tested, so key always reaches the provider as given, whatever bit
        // 1 holds.
        return provider.isEnabled(key, arg(module, mask, 2), arg(hash, mask, 4), defaultValue);
    }

    public static boolean getBoolean(StabilityConfigProvider provider, String key, String module,
            String hash, boolean defaultValue, int mask, Object marker) {
        return provider.getBoolean(key, arg(module, mask, 2), arg(hash, mask, 4), defaultValue);
    }

    public static String getString(StabilityConfigProvider provider, String key, String module,
            String defaultValue, int mask, Object marker) {
        // This read takes no hash, so here bit 4 nulls the default string instead.
        return provider.getString(key, arg(module, mask, 2), arg(defaultValue, mask, 4));
    }

    public static String getAbTestValue(StabilityConfigProvider provider, String key, String module,
            String defaultValue, int mask, Object marker) {
        return getString(provider, key, module, defaultValue, mask, marker);
    }

    public static String getCachedFeatureString(StabilityConfigProvider provider, String key,
            String module, String defaultValue, int mask, Object marker) {
        return getString(provider, key, module, defaultValue, mask, marker);
    }
}
