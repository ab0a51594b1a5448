/*
 * Builds its whole UI in code: a PfbStatusView inside a ScrollView. It first shows the channel
 * line, then starts a bundle sync whose reports fill the view. IntentBuilder opens the screen and
 * carries the channel id as the intent action, which onCreate reads back.
 */
package com.dalveren.app.container.rn.pfb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.container.setting.pfb.PfbStatusMessage;
import com.ixtefen.reactpush.util.ReportStatus;

/**
 * Developer screen with the status of a PFB (feature-branch bundle) channel; the channel id is
 * the intent's action. It syncs the RN bundles and lists the statuses the sync reports.
 */
public class PFBStatusActivity extends AppCompatActivity {

    public PfbStatusView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusView = new PfbStatusView(this);
        ScrollView scrollView = new ScrollView(this);
        // The scroll view lets the growing list of status lines scroll.
        scrollView.addView(statusView);
        setContentView(scrollView);
        String channelId = getIntent().getAction();
        // A missing action shows a dash instead of null.
        statusView.showMessage(new PfbStatusMessage("PFB channel: " + (channelId != null ? channelId : "-"), ReportStatus.INFO));
        // Started after the channel line, so that line stays at the top.
        statusView.startSync();
    }

    /** Builds the intent of the PFB status screen. */
    public static class IntentBuilder {
        private final Context context;
        private final Intent intent;

        public IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, PFBStatusActivity.class);
        }

        /**
         * The channel id travels in the intent action, where onCreate looks for it.
         */
        public IntentBuilder action(String channelId) {
            intent.setAction(channelId);
            return this;
        }

        /**
         * Returns the builder's own Intent, so a later action call still changes it.
         */
        public Intent get() {
            return intent;
        }

        /**
         * Starts the screen from the context the builder was given.
         */
        public void start() {
            context.startActivity(intent);
        }
    }
}
