package com.dalveren.app.remoteconfig.util;

import com.dalveren.abt.AbtConfigListener;
import com.dalveren.abt.base.AbtClient;
import com.dalveren.app.remoteconfig.forbiddenzone.IFzAbTestStoreManager;
import com.dalveren.app.remoteconfig.forbiddenzone.replaytool.ReplayAbTestData;

import org.jetbrains.annotations.NotNull;

/**
 * Dependencies the AB testing core needs: client, stores, user, and the switches for enabling and
 * replay.
 */
public interface AbTestEnvironment {

    @NotNull
    AbtClient getAbtClient();

    @NotNull
    AbTestConfigSource getFeatureStore();
    
    IFzAbTestStoreManager getStoreManager();
    
    long getUserId();
    
    boolean isAbTestEnabled();
    
    boolean isReplayOn();

    /**
     * Source used instead of live data when isReplayOn is true.
     */
    @NotNull
    ReplayAbTestData getReplayTool();
    
    void setConfigListener(AbtConfigListener listener);
}
