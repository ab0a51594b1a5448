package com.dalveren.plugins.chatinterface.product;

/**
 * The chat plugin's product module. The chat plugin exports it through ChatModuleProvider;
 * no caller in the app uses a member of it yet.
 */
public interface ProductModule {
}
