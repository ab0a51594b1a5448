package com.dalveren.leego.adapter.packagermanager;

import com.dalveren.leego.adapter.packagermanager.model.DREAssetsConfig;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

/**
 * Stand-in for the DRE (leego) renderer's asset data contract, an outside rendering engine that is
 * not rebuilt here: the app answers the engine's asset manager with its asset configs and their MD5.
 */
public interface IDREAssetDataProvider {
    CopyOnWriteArrayList<DREAssetsConfig> fetchAssets();

    String getAssetConfigMd5();

    Pair<String, CopyOnWriteArrayList<DREAssetsConfig>> getAssetRMSConfigMd5AndDREAssetsConfig();

    boolean isPFBEnv();
}
