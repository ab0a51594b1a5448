package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.track.trackv3.TrackV3Manager;
import com.dalveren.sz.mediasdk.track.trackv3.TrackV3Session;
import com.dalveren.sz.mediasdk.track.trackv3.business.TrackBusiness;
import com.dalveren.sz.mediasdk.util.MediaStringUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TakeClickTrackTask;
import com.dalveren.sz.mediasdk.util.track.TrackParamUtils;

/**
 * Releases the tool panel on click, then runs a take-click tracking task built from the source
 * path and the general config.
 */
public final class TakeClickListener implements View.OnClickListener {
    public final ToolHolder holder;

    public TakeClickListener(ToolHolder toolHolder) {
        super();
        this.holder = toolHolder;
    }

    @Override
    public final void onClick(View view) {
        if (holder.wrapper != null) {
            // The panel is released before tracking, yet the wrapper's primaryView is still read
            // below; release() on the wrapper leaves the camera view alone.
            holder.wrapper.release();
            String sceneLevel = MediaStringUtils.getSceneName(holder.wrapper.getSourcePath());
            String eventEntrance = holder.wrapper.getSourcePath();
            String eventSource = "";
            TrackBusiness trackBusiness = TrackV3Manager.business;
            if (trackBusiness != null) {
                eventSource = trackBusiness.getEventSource(eventEntrance, eventSource);
            }
            if (eventSource == null) {
                eventSource = "";
            }
            String pageClass = "";
            TrackBusiness pageTrackBusiness = TrackV3Manager.business;
            if (pageTrackBusiness != null) {
                pageClass = pageTrackBusiness.getPageName("SSZMediaTakeFragment");
            }
            if (pageClass == null) {
                pageClass = "";
            }

            SSZMediaGeneralConfig generalConfig = MediaStringUtils.getGeneralConfig(holder.wrapper.getSourcePath());
            // Defaults to the session user id; for ToB accounts it is replaced by the seller user
            // id, so a seller user id of 42 gives "42".
            String accountId = TrackV3Session.INSTANCE.getUserId();
            boolean toBAccountType = generalConfig.isToBAccountType();
            if (toBAccountType) {
                accountId = String.valueOf(generalConfig.getSellerUserID());
            }
            // The task runs synchronously on the click thread because run() is called directly
            // rather than scheduled.
            new TakeClickTrackTask(TrackParamUtils.getSceneLevel(sceneLevel),
                    generalConfig.getAccountType(),
                    generalConfig.getUserID(),
                    generalConfig.getSellerUserID(),
                    MediaTrackReporter.Holder.INSTANCE,
                    eventSource,
                    pageClass,
                    accountId,
                    holder.wrapper.getSourcePath(),
                    generalConfig.getShopID()).run();
        }
    }
}
