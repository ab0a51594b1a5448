package com.dalveren.leego.js.core.instantmodule;

import com.dalveren.leego.js.core.engine.binding.DREPromise;

/**
 * Stand-in for the spec the DRE (leego) engine generates from the JS side's declaration of the
 * "DREQuadetixBridge" instant module: the methods JS may call, each answering through a promise.
 */
public abstract class DREQuadetixBridgeSpec extends InstantModule {

    public DREQuadetixBridgeSpec(InstantModuleContext context) {
        super(context);
    }

    public abstract void isQuadetixTabExisting(DREPromise promise);

    public abstract void openTrustedApprl(String apprl, DREPromise promise);
}
