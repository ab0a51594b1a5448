package com.dalveren.sz.mediaeffect.core.strategy.location;

import java.util.HashMap;
import java.util.Map;

public class IdLocationStrategy implements LocationStrategy {

    public Map<Integer, Integer> mapping;

    @Override
    public int getMappedValue(int videoCodec) {
        // Unloaded, absent or null-valued entries all give 0.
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
        // A new map per call; the previous map is not cleared, only replaced.
        mapping = new HashMap<>();
        // Region code "1006" and every other code take the same fill, and cpuLevel is ignored.
        if ("1006".equals(regionCode)) {
            LocationDataLoader.fillMapping(mapping);
        } else {
            LocationDataLoader.fillMapping(mapping);
        }
    }

    @Override
    public String getLocation() {
        return "ID";
    }
}
