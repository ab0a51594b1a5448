package com.dalveren.leego.adapter.packagermanager.model;

/**
 * Stand-in for the DRE (leego) renderer's asset config model, an outside rendering engine that is
 * not rebuilt here: the remote asset one config entry describes.
 */
public class DREAssetsConfig {
    public DREAsset remoteAsset;

    public DREAssetsConfig() {
    }

    public DREAssetsConfig(DREAsset remoteAsset) {
        this.remoteAsset = remoteAsset;
    }
}
