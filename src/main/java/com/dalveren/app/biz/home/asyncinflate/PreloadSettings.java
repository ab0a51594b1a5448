/*
 * Supplies a fixed preload limit of 4 views per layout, built once on first read; nothing here
 * reads remote settings, so changing the limit means changing this number.
 */
package com.dalveren.app.biz.home.asyncinflate;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The preload's settings: how many views of one layout the inflater keeps (4, chosen). */
public final class PreloadSettings {
    public static final Lazy config = LazyKt.lazy(() -> new Config(4));

    private PreloadSettings() {
    }

    public static final class Config {
        private final int maxCacheSize;

        public Config(int maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
        }

        public int getMaxCacheSize() {
            return maxCacheSize;
        }
    }
}
