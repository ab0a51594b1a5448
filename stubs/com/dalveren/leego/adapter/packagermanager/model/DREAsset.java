package com.dalveren.leego.adapter.packagermanager.model;

/**
 * Stand-in for the DRE (leego) renderer's asset model, part of an outside rendering engine that is
 * not rebuilt here: only the module name the app reads.
 */
public class DREAsset {
    public String moduleName;

    public String getModuleName() {
        return moduleName;
    }
}
