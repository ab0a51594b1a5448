package com.dalveren.sz.mediaeffect.core.strategy.location;

import java.util.HashMap;
import java.util.Map;

public class MyLocationStrategy implements LocationStrategy {

    public Map<Integer, Integer> mapping;

    @Override
    public int getMappedValue(int videoCodec) {
        // Returns 0 when loadMapping has not run, the key is absent or its value is null.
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
        // Reloading swaps in a new map rather than mutating the one already handed out.
        mapping = new HashMap<>();
        // The region check does not change the result: both branches make the same call.
        if ("1006".equals(regionCode)) {
            LocationDataLoader.fillMapping(mapping);
        } else {
            LocationDataLoader.fillMapping(mapping);
        }
    }

    @Override
    public String getLocation() {
        return "MY";
    }
}
