package com.dalveren.plugins.chatinterface.offer;

/**
 * The chat plugin's offer module. The chat plugin exports it through ChatModuleProvider;
 * no caller in the app uses a member of it yet.
 */
public interface OfferModule {
}
