/*
 * Native module base that holds the compat context it was made with and hands it back as the
 * application-wide subtype.
 */
package com.dalveren.rncompat.compat;

import com.facebook.react.bridge.BaseJavaModule;

/**
 * Base of native modules that run on both React Native runtimes and keep their compat context.
 */
public abstract class CompatReactContextBaseJavaModule extends BaseJavaModule {
    private final CompatReactContext compatReactContext;

    public CompatReactContextBaseJavaModule(CompatReactContext reactContext) {
        this.compatReactContext = reactContext;
    }

    /** The context as the application-wide one; modules made with one get it back. */
    public CompatReactApplicationContext getCompatReactApplicationContext() {
        // Only contexts built as CompatReactApplicationContext pass this cast; both wrap helpers
        // build that type.
        return (CompatReactApplicationContext) compatReactContext;
    }
}
