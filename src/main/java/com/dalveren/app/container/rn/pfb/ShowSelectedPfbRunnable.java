package com.dalveren.app.container.rn.pfb;

import com.ixtefen.reactpush.util.ReportStatus;
import com.dalveren.app.container.setting.pfb.PfbStatusMessage;
import com.dalveren.app.network.api.NetworkApi;
import com.dalveren.app.network.api.NetworkConfig;

/** 展示“PFB Selected ” + 当前选中的 PFB */
public final class ShowSelectedPfbRunnable implements Runnable {
    public final PfbStatusView view;

    public ShowSelectedPfbRunnable(PfbStatusView v) {
        this.view = v;
    }

    @Override
    public void run() {
        NetworkConfig config = NetworkApi.getNetworkConfig();
        // With no network config the text reads "PFB Selected null".
        String selected = config != null ? config.getSelectedPfb() : null;
        view.showStatus(new PfbStatusMessage("PFB Selected " + selected, ReportStatus.SUCCESS));
    }
}
