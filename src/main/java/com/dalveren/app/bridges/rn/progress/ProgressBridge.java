package com.dalveren.app.bridges.rn.progress;

import com.dalveren.app.commonbiz.baseui.ui.common.LoadingDialog;
import com.dalveren.react.sdk.activity.ReactActivityProvider;
import com.dalveren.react.sdk.bridge.modules.ui.progress.ProgressModule;
import com.dalveren.react.sdk.bridge.protocol.progress.ProgressRequest;

/**
 * Exposes one shared LoadingDialog to the React progress module; show and hide calls go straight
 * to that dialog.
 */
public class ProgressBridge extends ProgressModule {
    public final LoadingDialog dialog;

    public ProgressBridge(ReactActivityProvider activityProvider, LoadingDialog loadingDialog) {
        super(activityProvider);
        this.dialog = loadingDialog;
    }

    @Override // com.dalveren.react.sdk.bridge.modules.ui.progress.ProgressModule
    public void hideLoading() {
        this.dialog.hide();
    }

    @Override // com.dalveren.react.sdk.bridge.modules.ui.progress.ProgressModule
    public void showLoading() {
        this.dialog.show(null);
    }

    @Override // com.dalveren.react.sdk.bridge.modules.ui.progress.ProgressModule
    public void showLoading(ProgressRequest progressRequest) {
        String str = null;
        if (progressRequest != null) {
            str = progressRequest.getText();
        }
        this.dialog.show(str);
    }
}
