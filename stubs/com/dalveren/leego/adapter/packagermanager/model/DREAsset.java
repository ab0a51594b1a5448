package com.dalveren.leego.adapter.packagermanager.model;

/**
 * Stand-in for the DRE (leego) renderer's asset model, an outside rendering engine that is not
 * rebuilt here: one asset, named by its module.
 */
public class DREAsset {
    public String moduleName;
}
