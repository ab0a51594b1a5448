package com.dalveren.sz.mediaeffect.core.strategy.location;

import java.util.Map;

/**
 * One strategy per market; loadMapping must run before getMappedValue or getMapping return
 * anything useful.
 */
public interface LocationStrategy {
    int getMappedValue(int videoCodec);

    boolean isEnabled();

    Map<Integer, Integer> getMapping();

    void loadMapping(int location, String regionCode);

    String getLocation();
}
