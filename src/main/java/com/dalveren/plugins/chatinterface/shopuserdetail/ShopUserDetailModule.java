package com.dalveren.plugins.chatinterface.shopuserdetail;

/**
 * The chat plugin's shop user detail module. The chat plugin exports it through ChatModuleProvider;
 * no caller in the app uses a member of it yet.
 */
public interface ShopUserDetailModule {
}
