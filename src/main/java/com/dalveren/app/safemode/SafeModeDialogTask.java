package com.dalveren.app.safemode;

import android.app.Activity;

import com.dalveren.app.commonbiz.baseui.ui.dialog.DialogUtils;
import com.dalveren.vn.R;

/**
 * Shows the RN error dialog; its button restarts the app through RestartAppCallback. The dialog is
 * shown with the cancelable flag set to false.
 */
public final class SafeModeDialogTask implements Runnable {
    public final Activity activity;

    public SafeModeDialogTask(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        DialogUtils.showDialog(this.activity, 0, R.string.sp_rn_exception_msg, 0, R.string.sp_label_back_to_home, new RestartAppCallback(this.activity), false);
    }
}
