package com.dalveren.app.biz.user.ui.tutorial;

import android.view.View;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.app.biz.chat.impl.ui.chat2.tracking.TrackingInfoHelper;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3;

public final class OkClickListener implements View.OnClickListener {
    public final LanguageInitView tutorialView;

    public OkClickListener(LanguageInitView tutorialView) {
        this.tutorialView = tutorialView;
    }

    @Override
    public final void onClick(View view) {
        LanguageInitView tutorialView = this.tutorialView;
        Info.InfoBuilder builder = TrackingInfoHelper.infoBuilder(Info.InfoBuilder.Companion, "language_selection", "ok_button");
        TrackingEvent event = new TrackingEvent(Info.Companion.click(builder, null));
        UserActionV3.Companion.create(event).log();
        // If the saved locale already matches the selection, the screen just closes. No state is
        // changed and no restart happens.
        if (tutorialView.deviceStore.getLocaleTag().equals(tutorialView.selectedLocaleTag)) {
            tutorialView.activity.finish();
        } else {
            // The new locale is saved before the restart is posted, so the restarted process
            // starts in the chosen language.
            tutorialView.deviceStore.setLocaleTag(tutorialView.selectedLocaleTag);
            tutorialView.progressHelper.show(null);
            // Marks the install as fresh and the tutorial as unseen, so the restart runs the
            // first-launch flow again.
            tutorialView.loginStore.setIsFreshInstall(Boolean.TRUE);
            tutorialView.loginStore.setTutorialNotSeen();
            // Restarts the app after a delay
            ThreadManager.getInstance().postDelayed(2000, new LocaleRestartRunnable(tutorialView));
        }
    }
}
