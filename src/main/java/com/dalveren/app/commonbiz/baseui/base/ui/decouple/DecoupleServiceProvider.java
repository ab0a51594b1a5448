/*
 * Each getter returns a function that yields the handler or dialog when called, so the piece is
 * made only when it is needed.
 */
package com.dalveren.app.commonbiz.baseui.base.ui.decouple;

import kotlin.jvm.functions.Function0;

/** Providers of UI pieces that other modules supply, looked up through the ServiceRouter. */
public interface DecoupleServiceProvider {
    Function0<RestartDialogHandler> getRestartProvider();

    Function0<SafeModeDialog> getSafeModeDialogProvider();
}
