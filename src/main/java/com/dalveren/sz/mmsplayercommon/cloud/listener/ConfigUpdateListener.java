/*
 * A no-argument callback: it carries no config, only the news that a parse took place.
 */
package com.dalveren.sz.mmsplayercommon.cloud.listener;

/** Told when the player's cloud config has been parsed anew. */
public interface ConfigUpdateListener {
    void onConfigUpdated();
}
