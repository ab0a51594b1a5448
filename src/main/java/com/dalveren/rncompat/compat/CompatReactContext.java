package com.dalveren.rncompat.compat;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The React context handed to modules that run on both React Native runtimes (the stock one and
 * the fork): the runtime's context, and the key of the instance it belongs to.
 */
public class CompatReactContext extends ContextWrapper {
    private final String instanceKey;

    public CompatReactContext(Context reactContext, String instanceKey) {
        super(reactContext);
        this.instanceKey = instanceKey;
    }

    public String getInstanceKey() {
        return instanceKey;
    }
}
