package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.custom.ICustomEvent;

public final class HomepageStageReportTask implements Runnable {
    @Override
    public final void run() {
        // Report via LuBan custom event: first dimension is the event type, second the stage info
        ICustomEvent event = LuBanSDK.customEvent().newEvent(9243);
        if (event != null) {
            ICustomEvent dim1 = event.putDimension("homepage_stage_info");
            if (dim1 != null) {
                ICustomEvent dim2 = dim1.putDimension(HomepageLaunchMonitor.INSTANCE.buildStageInfo());
                if (dim2 != null) {
                    dim2.report();
                }
            }
        }
    }
}
