/*
 * Obtained through DecoupleServiceProvider's safe mode provider, and given the activity on each
 * showDialog call.
 */
package com.dalveren.app.commonbiz.baseui.base.ui.decouple;

import android.app.Activity;

/** The safe mode dialog that a module supplies in place of the built-in one. */
public interface SafeModeDialog {
    void showDialog(Activity activity);
}
