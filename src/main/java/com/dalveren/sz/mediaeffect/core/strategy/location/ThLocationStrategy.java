package com.dalveren.sz.mediaeffect.core.strategy.location;

import java.util.HashMap;
import java.util.Map;

public class ThLocationStrategy implements LocationStrategy {

    public Map<Integer, Integer> mapping;

    @Override
    public int getMappedValue(int videoCodec) {
        // Yields 0 when nothing is loaded or the key maps to nothing.
        if (mapping != null && mapping.containsKey(videoCodec) && mapping.get(videoCodec) != null) {
            return mapping.get(videoCodec);
        }
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Map<Integer, Integer> getMapping() {
        return mapping;
    }

    @Override
    public void loadMapping(int cpuLevel, String regionCode) {
        // A fresh map on every load; older references are left unchanged.
        mapping = new HashMap<>();
        // The branch is a no-op distinction: both sides make the same call, and cpuLevel is
        // unused.
        if ("1006".equals(regionCode)) {
            LocationDataLoader.fillMapping(mapping);
        } else {
            LocationDataLoader.fillMapping(mapping);
        }
    }

    @Override
    public String getLocation() {
        return "TH";
    }
}
