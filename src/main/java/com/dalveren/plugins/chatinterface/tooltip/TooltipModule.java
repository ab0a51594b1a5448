package com.dalveren.plugins.chatinterface.tooltip;

/**
 * The chat plugin's tooltip module. The chat plugin exports it through ChatModuleProvider;
 * no caller in the app uses a member of it yet.
 */
public interface TooltipModule {
}
