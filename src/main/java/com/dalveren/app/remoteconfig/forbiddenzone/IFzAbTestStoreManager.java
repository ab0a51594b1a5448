package com.dalveren.app.remoteconfig.forbiddenzone;

/**
 * Manages the forbidden-zone AB test store; found through the service router.
 */
public interface IFzAbTestStoreManager {
}
