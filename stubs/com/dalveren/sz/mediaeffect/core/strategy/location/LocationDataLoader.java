package com.dalveren.sz.mediaeffect.core.strategy.location;

import java.util.Map;

/**
 * Fills a market's codec mapping (video codec to the codec the market maps it to). The mapping
 * table ships with the media effect SDK's resources, which are not in this tree; with none, no entry
 * is added, and the strategies answer 0 ("no mapping") for every codec.
 */
final class LocationDataLoader {

    private LocationDataLoader() {
    }

    static void fillMapping(Map<Integer, Integer> mapping) {
    }
}
