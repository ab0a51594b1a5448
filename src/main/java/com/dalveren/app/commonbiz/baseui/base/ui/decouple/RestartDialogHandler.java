/*
 * A module supplies the implementation through DecoupleServiceProvider's restart provider.
 */
package com.dalveren.app.commonbiz.baseui.base.ui.decouple;

/** Shows the dialog that comes before a restart, given the last RN update time (0 when unknown). */
public interface RestartDialogHandler {
    void showRestartDialog(long lastUpdateTime);
}
