package com.dalveren.sz.mediaeffect.core.strategy.location;

import java.util.HashMap;
import java.util.Map;

public class SgLocationStrategy implements LocationStrategy {

    public Map<Integer, Integer> mapping;

    @Override
    public int getMappedValue(int videoCodec) {
        // 0 is returned for a null map, an absent key or a null value.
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
        // Replaces rather than clears the map, so earlier getMapping results go stale.
        mapping = new HashMap<>();
        // "1006" and other region codes lead to the same fill; cpuLevel is not consulted.
        if ("1006".equals(regionCode)) {
            LocationDataLoader.fillMapping(mapping);
        } else {
            LocationDataLoader.fillMapping(mapping);
        }
    }

    @Override
    public String getLocation() {
        return "SG";
    }
}
