package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.track.trackv3.TrackV3Manager;
import com.dalveren.sz.mediasdk.track.trackv3.business.TrackBusiness;
import com.dalveren.sz.mediasdk.util.MediaStringUtils;
import com.dalveren.sz.mediasdk.util.MultiCheckClickListener;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEvent;
import com.dalveren.sz.mediasdk.util.track.TrackParamUtils;

/**
 * Click handler that refreshes the panel, pauses recording, then reports a "body_size" track
 * event. The click is routed through onMultiCheckClick rather than onClick.
 */
public class BodySizeTrackClickListener extends MultiCheckClickListener {

    public final ToolHolder holder;

    public BodySizeTrackClickListener(ToolHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onMultiCheckClick(View v) {
        // With no wrapper, the click does nothing: no refresh, no pause and no event.
        if (holder.wrapper != null) {
            holder.wrapper.refreshPanel();
            holder.wrapper.pauseRecording();

            String sceneLevel = MediaStringUtils.getSceneName(holder.wrapper.getSourcePath());
            String eventEntrance = holder.wrapper.getSourcePath();
            String eventSource = "";
            TrackBusiness trackBusiness = TrackV3Manager.business;
            if (trackBusiness != null) {
                // The current eventSource, still empty here, is passed as the fallback value.
                eventSource = trackBusiness.getEventSource(eventEntrance, eventSource);
            }
            // The lookup may return null; it is reset to "" so the event builder never receives
            // null.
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

            // generalConfig is dereferenced below without a null check, so this lookup must return
            // an object for the current source path.
            SSZMediaGeneralConfig generalConfig = MediaStringUtils.getGeneralConfig(holder.wrapper.getSourcePath());

            TrackEvent.Builder builder = new TrackEvent.Builder(TrackParamUtils.getSceneLevel(sceneLevel), pageClass, eventSource,
                    holder.wrapper.getSourcePath(), "body_size");
            builder.filterName = holder.wrapper.getFilterName();
            builder.magicName = holder.wrapper.getMagicName();
            builder.shopId = generalConfig.getShopID();
            builder.accountType = generalConfig.getAccountType();
            builder.userId = generalConfig.getUserID();
            builder.sellerUserId = generalConfig.getSellerUserID();
            MediaTrackReporter.Holder.INSTANCE.report(builder.build());
        }
    }
}
