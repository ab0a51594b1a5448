/*
 * Gets the module and the names of its updated keys, but not the new values.
 */
package com.dalveren.app.remoteconfig.ccms;

import java.util.List;

/**
 * Told when keys of a CCMS module were updated.
 */
public interface CcmsEventListener {

    void onModuleUpdate(String moduleName, List<String> updatedKeys);
}
