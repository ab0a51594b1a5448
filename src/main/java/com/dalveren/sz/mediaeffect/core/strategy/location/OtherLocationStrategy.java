package com.dalveren.sz.mediaeffect.core.strategy.location;

import java.util.HashMap;
import java.util.Map;

public class OtherLocationStrategy implements LocationStrategy {

    public Map<Integer, Integer> mapping;

    @Override
    public int getMappedValue(int videoCodec) {
        // Falls back to 0 for an unloaded map, a missing key or a null value.
        if (mapping != null && mapping.containsKey(videoCodec) && mapping.get(videoCodec) != null) {
            return mapping.get(videoCodec);
        }
        return 0;
    }

    @Override
    public boolean isEnabled() {
        // The only strategy here that reports itself disabled, though its mapping still loads and
        // answers lookups.
        return false;
    }

    @Override
    public Map<Integer, Integer> getMapping() {
        return mapping;
    }

    @Override
    public void loadMapping(int cpuLevel, String regionCode) {
        // Unlike the named markets there is no region check; the map is filled unconditionally.
        mapping = new HashMap<>();
        LocationDataLoader.fillMapping(mapping);
    }

    @Override
    public String getLocation() {
        return "other";
    }
}
