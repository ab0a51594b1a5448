package com.dalveren.leego.js.core.instantmodule;

import com.dalveren.leego.js.core.engine.binding.DREPromise;

/**
 * Stand-in for the DRE (leego) engine's generated spec of the "DRELiveStreamingFloatingWindow"
 * instant module (the renderer and its code generator are not rebuilt here): the methods the JS
 * side calls, which the app's module implements.
 */
public abstract class DRELiveStreamingFloatingWindowSpec extends InstantModule {
    public DRELiveStreamingFloatingWindowSpec(InstantModuleContext coreContext) {
        super(coreContext);
    }

    public abstract void show(double streamId, String params, DREPromise promise);

    public abstract void close(double roomId, String params, DREPromise promise);

    public abstract void pageOnWillAppear(double streamId);

    public abstract void pageOnDisappear(double streamId);
}
