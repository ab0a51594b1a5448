/*
 * Base class for native modules; subclasses reach back into JS through the final context they are
 * constructed with.
 */
package com.dalveren.leego.js.core.instantmodule;

/**
 * Base of a native module the JS side calls; it keeps the context it was made with.
 */
public abstract class InstantModule {
    protected final InstantModuleContext coreContext;

    public InstantModule(InstantModuleContext coreContext) {
        this.coreContext = coreContext;
    }
}
