// Stand-in for the performance kit's async inflater (not served): what to inflate ahead of time.
package com.dalveren.huatuo.kef.inflate;

import android.view.ViewGroup;

public final class InflateRequest {
    public final int themeResId;
    public final int layoutId;
    public final int maxCacheSize;
    public final int count;
    public final Class<? extends ViewGroup> parentClass;

    /**
     * The two values after parentClass are optional ones the caller leaves at their defaults
     * (bits 5 and 6 of defaults); this stand-in has no use for them.
     */
    public InflateRequest(int themeResId, int layoutId, int maxCacheSize, int count,
            Class<? extends ViewGroup> parentClass, Object option1, Object option2, int defaults, Object marker) {
        this.themeResId = themeResId;
        this.layoutId = layoutId;
        this.maxCacheSize = maxCacheSize;
        this.count = count;
        this.parentClass = parentClass;
    }
}
