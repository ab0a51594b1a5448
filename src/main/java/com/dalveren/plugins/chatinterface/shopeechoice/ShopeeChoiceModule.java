package com.dalveren.plugins.chatinterface.shopeechoice;

/**
 * The chat plugin's choice-label module. The chat plugin exports it through ChatModuleProvider;
 * no caller in the app uses a member of it yet.
 */
public interface ShopeeChoiceModule {
}
