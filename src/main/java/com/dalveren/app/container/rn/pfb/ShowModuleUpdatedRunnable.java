package com.dalveren.app.container.rn.pfb;

import com.ixtefen.reactpush.util.ReportStatus;
import com.dalveren.app.container.setting.pfb.PfbStatusMessage;
import com.dalveren.leego.adapter.packagermanager.model.DREAsset;

/** 展示 “The [moduleName] had been update successfully” */
public final class ShowModuleUpdatedRunnable implements Runnable {
    public final DREAsset asset;
    public final PfbStatusView view;

    public ShowModuleUpdatedRunnable(DREAsset a, PfbStatusView v) {
        this.asset = a;
        this.view = v;
    }

    @Override
    public void run() {
        // A null module name is shown as "null" in the text.
        view.showMessage(new PfbStatusMessage(
                "The " + asset.getModuleName() + " had been update successfully",
                ReportStatus.SUCCESS,
                1));
    }
}
