package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;
import com.dalveren.alpha.alphastart.aspect.AlphaStartAspect;
import com.dalveren.app.biz.launch.api.timing.LaunchTimer;

/**
 * Timeout for launch image collection: if images are not done yet, forces collection to finish.
 */
public final class LaunchImageTimeoutTask implements Runnable {
    public final BEDataScreenMonitor owner;

    public LaunchImageTimeoutTask(BEDataScreenMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BEDataScreenMonitor screenMonitor = this.owner;
        // Collection already finished, so the timeout does nothing and posts no events.
        if (screenMonitor.imageCollectFinished) {
            return;
        }
        AlphaStartAspect.recordEvent("Launch_Image_Timeout", "com/dalveren/app/biz/home/ui/home/native_home/monitor/BEDataScreenMonitor#uploadErrorImageDate");

        LaunchTimer v = screenMonitor.timer;
        if (v != null) {
            v.stop();
        }
        // Set before posting, so the events are sent once even if the task runs again.
        screenMonitor.imageCollectFinished = true;
        EventBus.post(
            "LAUNCH_IMAGE_COLLECT_FINISH_TAG", new EventData(Boolean.TRUE),
            EventBus.BusType.UI_BUS);
        EventBus.post(
            "BE_LAUNCH_IMAGE_COLLECT_FINISH_TAG", new EventData(Boolean.TRUE),
            EventBus.BusType.UI_BUS);
        // Called last, after both finish events are posted on the UI bus.
        screenMonitor.finishMonitor();
    }
}
