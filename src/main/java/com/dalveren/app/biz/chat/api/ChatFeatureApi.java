/*
 * Exposes one boolean that callers check to decide whether the chat provider runs.
 */
package com.dalveren.app.biz.chat.api;

/**
 * The chat's feature switches that other parts read through the service router.
 */
public interface ChatFeatureApi {
    boolean isChatProviderEnabled();
}
