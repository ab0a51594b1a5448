package com.dalveren.sz.mediaeffect.core.strategy.location;

import java.util.HashMap;
import java.util.Map;

public class VnLocationStrategy implements LocationStrategy {

    public Map<Integer, Integer> mapping;

    @Override
    public int getMappedValue(int videoCodec) {
        // Returns 0 before loading or for any key without a non-null value.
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
        // New map per load, so maps obtained earlier are not updated.
        mapping = new HashMap<>();
        // Region "1006" and all others fill identically, and cpuLevel is ignored.
        if ("1006".equals(regionCode)) {
            LocationDataLoader.fillMapping(mapping);
        } else {
            LocationDataLoader.fillMapping(mapping);
        }
    }

    @Override
    public String getLocation() {
        return "VN";
    }
}
