/*
 * The application-wide compat context type; it adds nothing to its parent, but
 * CompatReactContextBaseJavaModule casts to it.
 */
package com.dalveren.rncompat.compat;

import android.content.Context;

/**
 * The application-wide compat React context.
 */
public class CompatReactApplicationContext extends CompatReactContext {
    public CompatReactApplicationContext(Context reactApplicationContext, String instanceKey) {
        super(reactApplicationContext, instanceKey);
    }
}
