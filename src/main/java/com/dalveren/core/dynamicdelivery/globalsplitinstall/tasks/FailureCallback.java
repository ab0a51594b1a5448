/*
 * Failures arrive as GlobalSplitInstallException, so the handler can read the installer's error
 * code.
 */
package com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks;

import com.dalveren.core.dynamicdelivery.globalsplitinstall.GlobalSplitInstallException;

/** Hears the failure of a {@link Task2}. */
public interface FailureCallback {
    void onFailure(GlobalSplitInstallException exception);
}
