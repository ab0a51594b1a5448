// Stand-in for the DRE (leego) renderer's wrapper that lets a JS function serve as a component
// callback: calls go to the function, release frees it.
package com.dalveren.leego.uimanager;

import com.dalveren.leego.js.core.engine.JSCallback;
import com.dalveren.leego.render.common.IReleaseable;
import com.dalveren.leego.render.common.IVVCallback;

public class VVCallBackWrapper implements IVVCallback, IReleaseable {
    private final JSCallback callback;

    public VVCallBackWrapper(JSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object... args) {
        callback.call(args);
    }

    @Override
    public void release() {
        callback.release();
    }
}
