package com.dalveren.app.container.rn.pfb;

import com.dalveren.materialdialogs.MaterialDialog;

public final class DismissDialogCallback extends MaterialDialog.ButtonCallback {
    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
