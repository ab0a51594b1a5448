/*
 * onCreate turns the edit entity named by the job id into one VoiceOverRecorder store. The view
 * model's holder and the VoiceOverDataManager, which records takes into the files folder, share
 * that store. It then builds the layout and, when the edit has media, the player and frame strip.
 * The position field links the methods: a take starts there, stopRecordingAt and undo move it, and
 * refresh shows it. Every action ends in refresh, so the button label, the voice-over count and
 * the progress bar follow the store.
 */
package com.dalveren.sz.mediasdk.voiceover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalveren.sz.mediasdk.editpage.SSZEditDataHolder;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig;
import com.dalveren.sz.mediasdk.event.VoiceOverResultEvent;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaDataSource;
import com.dalveren.sz.mediasdk.player.SSZBusinessVideoPlayer;
import com.dalveren.sz.mediasdk.voiceover.compat.EditPageVoiceOverInfo;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverHolder;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverRecorder;
import com.dalveren.sz.mediasdk.voiceover.track.VoiceOverTrack;
import com.dalveren.sz.mediasdk.voiceover.track.VoiceOverTrackImpl;
import com.dalveren.sz.mediauicomponent.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Collections;

/**
 * The voice-over page of an edit: records takes over the edit's video from the current position,
 * undoes the last one, and on save hands the voice-overs back to the edit page as a
 * VoiceOverResultEvent. Leaving with unsaved takes asks first; confirming drops them. The video plays
 * on the page's business player (shared under PLAYER_TAG): a take plays it from its start, and ends
 * where it meets a voice-over or the video ends; the progress bar follows it.
 */
public class SSZMediaVoiceOverActivity extends FragmentActivity {
    public static final String EXTRA_JOB_ID = "job_id";
    public static final String EXTRA_TITLE = "title";
    public static final String PLAYER_TAG = "voice_over";

    public VoiceOverTrack track;
    public VoiceOverDataManager dataManager;
    /** Where on the video the next take starts (ms). */
    public long position;
    public Button recordButton;
    public Button undoButton;
    public Button saveButton;
    public TextView countView;
    public SSZVoiceoverMediaFrameView frameView;
    public SSZVoiceOverView voiceOverView;
    public SSZBusinessVideoPlayer player;
    private VoiceOverViewModel viewModel;
    /**
     * Uptime (ms) when the running take started. uptimeMillis is monotonic, so a wall-clock change
     * during a take does not bend its computed end.
     */
    private long recordStartedAt;

    /**
     * The job id must name an entity held by SSZEditDataHolder, or onCreate finishes the page at
     * once. A missing title becomes an empty string.
     */
    public static void launch(Activity from, String jobId, String title) {
        from.startActivity(new Intent(from, SSZMediaVoiceOverActivity.class)
                .putExtra(EXTRA_JOB_ID, jobId)
                .putExtra(EXTRA_TITLE, title));
    }

    public VoiceOverViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider scopes this to the activity, so the same view model comes back after a
        // configuration change.
        viewModel = new ViewModelProvider(this).get(VoiceOverViewModel.class);
        SSZEditPageComposeEntity entity =
                SSZEditDataHolder.getInstance().getEditPageComposeEntity(getIntent().getStringExtra(EXTRA_JOB_ID));
        // With no entity every later field stays null, which is why onBackPressed checks
        // dataManager and voiceOverData for null.
        if (entity == null) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        EditPageVoiceOverInfo info = new EditPageVoiceOverInfo(title == null ? "" : title, entity);
        VoiceOverRecorder store = new VoiceOverRecorder(info);
        // The store is initialised before anything reads it. The holder, the data manager and
        // findDataAt all use this one instance.
        store.init();
        viewModel.voiceOverData = new VoiceOverHolder(info, store);
        viewModel.initState = new VoiceOverViewModel.InitState(info.isKeepVideoSound3());
        // This is set before the observer is added below. LiveData hands the latest value to an
        // observer once it is active, so the count shows from the start.
        viewModel.voiceOverListLiveData.setValue(viewModel.getVoiceOverList());
        track = new VoiceOverTrackImpl(info);
        // Takes are written to a voiceover subfolder of the app's private files folder, which the
        // manager creates on every start.
        dataManager = new VoiceOverDataManager(store, new File(getFilesDir(), "voiceover"));
        position = viewModel.getStartPosition();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        countView = new TextView(this);
        frameView = new SSZVoiceoverMediaFrameView(this);
        voiceOverView = new SSZVoiceOverView(this);
        FrameLayout playerContainer = new FrameLayout(this);
        recordButton = new Button(this);
        undoButton = new Button(this);
        saveButton = new Button(this);
        undoButton.setText("Undo");
        saveButton.setText("Save");
        recordButton.setOnClickListener(v -> toggleRecord());
        undoButton.setOnClickListener(v -> undo());
        saveButton.setOnClickListener(v -> save());
        // Zero height with weight 1 gives the player whatever height the other rows leave.
        root.addView(playerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(frameView);
        // The bar is HEIGHT pixels tall, since layout params are in pixels.
        root.addView(voiceOverView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SSZVoiceOverView.HEIGHT));
        root.addView(countView);
        root.addView(recordButton);
        root.addView(undoButton);
        root.addView(saveButton);
        setContentView(root);
        viewModel.voiceOverListLiveData.observe(this, list -> countView.setText(list.size() + " voice-overs"));
        // With no media the player stays null, so every player call in this class is null-guarded.
        // Only the first media feeds both the strip and the player.
        if (!entity.getMedias().isEmpty()) {
            String path = entity.getMedias().get(0).getPath();
            // Eight frames are spread over the recordable range, with its end position used as the
            // duration.
            frameView.loadFrames(path, viewModel.getEndPosition(), 8);
            SSZBusinessPlayerConfig.Builder builder = new SSZBusinessPlayerConfig.Builder();
            builder.setTag(PLAYER_TAG);
            builder.setContainerView(playerContainer);
            builder.setDataSources(Collections.singletonList(new MediaDataSource(path)));
            // The player opens at the same position the first take would start from.
            builder.setStartPosition(position);
            builder.setLifecycle(getLifecycle());
            player = new SSZBusinessVideoPlayer(this, builder.build());
            // Both listeners receive this activity, so they can reach its public fields and
            // methods such as stopRecordingAt and isEndPosition.
            player.businessListener = new VoiceOverPlayerListener(this);
            player.playerListener = new VoiceOverPlayStateListener(this);
        }
        refresh();
    }

    /**
     * Starts a take at the position, unless the video has ended or a voice-over already covers it,
     * or ends the running one where the video has got to.
     */
    public void toggleRecord() {
        // The running flag, not the button text, decides whether this press starts or stops a
        // take.
        if (!dataManager.running.get()) {
            // All three checks must pass: no take starts at or past the end, inside an existing
            // voice-over, or when the recorder fails. startRecord runs last, so a refused start
            // leaves no recorder running.
            if (position < viewModel.getEndPosition() && findDataAt(position) == null && dataManager.startRecord(position)) {
                recordStartedAt = SystemClock.uptimeMillis();
                if (player != null) {
                    // The video is sought to the take's start and played while the microphone
                    // records.
                    player.seekMs(position, true);
                    player.startPlayback();
                }
            }
        } else {
            // The end is estimated from elapsed uptime, not read from the player. Start 2000 with
            // 3500 ms elapsed gives 5500; with an end position of 4000 it is capped at 4000.
            stopRecordingAt(Math.min(position + SystemClock.uptimeMillis() - recordStartedAt, viewModel.getEndPosition()));
        }
        refresh();
    }

    /** Ends the running take at the video position; the next take starts there. */
    public void stopRecordingAt(long end) {
        if (player != null) {
            // The video is paused first, whether or not the take is kept.
            player.pausePlayback();
        }
        // Only a stored take moves the position. When stopRecord returns null (no take, an empty
        // range or a failure), the next take starts from the same place.
        if (dataManager.stopRecord(end) != null) {
            position = end;
        }
        refresh();
    }

    /** The voice-over that covers the video position, or null. */
    public com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData findDataAt(long position) {
        // Asks the same store instance the data manager appends takes to.
        return viewModel.voiceOverData.getStore().getVoiceOverAt(position);
    }

    public VoiceOverDataManager getRecordState() {
        return dataManager;
    }

    public SSZVoiceOverView getVoiceOverView() {
        return voiceOverView;
    }

    /** Whether the video position is at (or past) the end of the recordable range. */
    public boolean isEndPosition(long progress) {
        // With an end position of 10000, a progress of 9999 gives false, and 10000 or 12000 gives
        // true.
        return progress >= viewModel.getEndPosition();
    }

    public void undo() {
        // A negative result leaves the position unchanged; otherwise the next take starts where
        // the store says.
        long seekTo = viewModel.voiceOverData.getStore().undo();
        if (seekTo >= 0) {
            position = seekTo;
        }
        refresh();
    }

    public void save() {
        // A take still recording is ended first, through the stop branch of toggleRecord, so it is
        // in the store before save reads it.
        if (dataManager.running.get()) {
            toggleRecord();
        }
        // The event carries the store's saved voice-overs and the keep-video-sound flag read when
        // the page opened.
        finishWithResult(new VoiceOverResultEvent(viewModel.voiceOverData.getStore().save(),
                viewModel.initState.keepVideoSound));
    }

    @Override
    public void onBackPressed() {
        // As in save, a running take is ended first, so it counts when the store is asked whether
        // it changed.
        if (dataManager != null && dataManager.running.get()) {
            toggleRecord();
        }
        if (viewModel.voiceOverData != null && viewModel.voiceOverData.getStore().isModified()) {
            // This branch does not call super, so the page stays open while the dialog asks.
            new ConfirmDialog(this, "Discard the new voice-overs?", "Discard", "Cancel",
                    new VoiceOverDialogListener(this)).show();
        } else {
            super.onBackPressed();
        }
    }

    /** Hands the result, when there is one, to the edit page and closes the page. */
    public void finishWithResult(VoiceOverResultEvent event) {
        // A null event finishes the page without posting anything.
        if (event != null) {
            EventBus.getDefault().post(event);
        }
        finish();
    }

    private void refresh() {
        recordButton.setText(dataManager.running.get() ? "Stop" : "Record");
        viewModel.voiceOverListLiveData.setValue(viewModel.getVoiceOverList());
        // The view reloads the list and the range from the view model; the cursor moves
        // separately, through updateProgress.
        voiceOverView.updateSegment(viewModel, -1, (int) position);
    }
}
