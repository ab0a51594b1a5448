package com.dalveren.plugins.chatinterface.itemsnapshot;

/**
 * The chat plugin's item snapshot module. The chat plugin exports it through ChatModuleProvider;
 * no caller in the app uses a member of it yet.
 */
public interface ItemSnapshotModule {
}
