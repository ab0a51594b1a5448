package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.editpage.SSZEditDataHolder;
import com.dalveren.sz.mediasdk.editpage.dataadapter.ComposeDataAdapter;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditDataSource;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;
import com.dalveren.sz.mediasdk.event.VoiceOverResultEvent;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.sticker.StickerEditorHost;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.voiceover.SSZMediaVoiceOverActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The edit page of the media the album picker selected. Its project (the media, music, voice-overs
 * and stickers) is kept by job id in SSZEditDataHolder and read through an EditDataSource; the
 * voice-over page records over it and hands its voice-overs back, and placed stickers can be moved
 * or dropped on the delete area.
 */
public class SSZMediaEditActivity extends FragmentActivity implements StickerEditorHost {
    public static final String EXTRA_JOB_ID = "job_id";
    public static final String EXTRA_FROM = "from";

    public String jobId;
    public SSZEditPageComposeEntity composeEntity;
    public EditDataSource dataSource;
    public FrameLayout stickerContainer;
    public View deleteView;
    public TextView summaryView;
    public Button voiceOverButton;
    private boolean stickerEditable = true;
    private boolean stickerDragging;

    /** Makes the edit's project from the selected media and opens the edit page on it. */
    public static void launch(Object activity, ArrayList<SSZLocalMedia> media, Object config, Object trimParams,
                              MusicInfo musicInfo, String from) {
        if (!(activity instanceof Activity) || media == null || media.isEmpty()) {
            return;
        }
        String jobId = config instanceof SSZMediaGlobalConfig ? ((SSZMediaGlobalConfig) config).getJobId() : null;
        SSZEditPageComposeEntity entity = new SSZEditPageComposeEntity();
        for (SSZLocalMedia item : media) {
            SSZEditPageMediaEntity mediaEntity = new SSZEditPageMediaEntity(item.getPath(),
                    item.getPictureType() == null ? "" : item.getPictureType());
            mediaEntity.setDuration(item.getDuration());
            mediaEntity.setVideoWidth(item.getWidth());
            mediaEntity.setVideoHeight(item.getHeight());
            entity.getMedias().add(mediaEntity);
        }
        entity.setMusicInfo(musicInfo);
        entity.setFromSource(from);
        SSZEditDataHolder.getInstance().putEditPageComposeEntity(jobId, entity);
        Activity from0 = (Activity) activity;
        from0.startActivity(new Intent(from0, SSZMediaEditActivity.class)
                .putExtra(EXTRA_JOB_ID, jobId)
                .putExtra(EXTRA_FROM, from));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobId = getIntent().getStringExtra(EXTRA_JOB_ID);
        composeEntity = SSZEditDataHolder.getInstance().getEditPageComposeEntity(jobId);
        if (composeEntity == null) {
            finish();
            return;
        }
        dataSource = new ComposeDataAdapter(composeEntity, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        stickerContainer = new FrameLayout(this);
        FrameLayout deleteArea = new FrameLayout(this);
        TextView deleteLabel = new TextView(this);
        deleteLabel.setText("Delete");
        deleteArea.addView(deleteLabel);
        deleteArea.setVisibility(View.GONE);
        deleteView = deleteArea;
        summaryView = new TextView(this);
        voiceOverButton = new Button(this);
        voiceOverButton.setText("Voice-over");
        voiceOverButton.setOnClickListener(v -> SSZMediaVoiceOverActivity.launch(this, jobId, "Voice-over"));
        root.addView(stickerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(deleteView);
        root.addView(summaryView);
        root.addView(voiceOverButton);
        setContentView(root);
        EventBus.getDefault().register(this);
        refreshSummary();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** The voice-over page's saved voice-overs become the project's. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceOverResult(VoiceOverResultEvent event) {
        dataSource.setVoiceoverList(event.voiceOverList);
        composeEntity.getAudioAttribute().setKeepVideoSound(event.isKeepVideoSound);
        refreshSummary();
    }

    private void refreshSummary() {
        summaryView.setText(dataSource.getPathList().size() + " media, " + dataSource.getVoiceoverList().size()
                + " voice-overs, " + stickers().size() + " stickers");
    }

    private ArrayList<StickerVm> stickers() {
        MediaRenderEntity renderEntity = dataSource.getMediaRenderEntity();
        return renderEntity == null ? new ArrayList<>() : new ArrayList<>(renderEntity.stickers);
    }

    @NonNull
    @Override
    public ViewGroup getContainer() {
        return stickerContainer;
    }

    @Override
    public View getSourceView() {
        return stickerContainer;
    }

    @Override
    public ViewGroup getDeleteView() {
        return deleteView instanceof ViewGroup ? (ViewGroup) deleteView : null;
    }

    /** A new sticker goes on the page and into the project; an update only refreshes it. */
    @Override
    public void onStickerViewAdded(View stickerView, StickerVm stickerVm, boolean isClickUpdate) {
        MediaRenderEntity renderEntity = dataSource.getMediaRenderEntity();
        if (renderEntity == null) {
            return;
        }
        stickerVm.setStickerView(stickerView);
        if (!isClickUpdate || !renderEntity.stickers.contains(stickerVm)) {
            if (stickerView.getParent() == null) {
                stickerContainer.addView(stickerView);
            }
            stickerView.setOnTouchListener(new MultiTouchListener(this, stickerVm));
            renderEntity.stickers.add(stickerVm);
        }
        refreshSummary();
    }

    /** While editing is off the touch is taken here and the sticker stays. */
    @Override
    public boolean onStickerTouched(View view, StickerVm stickerVm, MultiTouchListener touchListener) {
        return !stickerEditable;
    }

    @Override
    public void setDeleteViewVisible(boolean isVisible) {
        deleteView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStickerEditable(boolean flag) {
        stickerEditable = flag;
    }

    @Override
    public void resetStickerState() {
        stickerDragging = false;
        setDeleteViewVisible(false);
    }

    @Override
    public boolean isStickerDragging() {
        return stickerDragging;
    }

    @Override
    public void showSnapLine(boolean showSnap) {
        // this page draws no snap line
    }

    /** Takes the sticker off the page and out of the project. */
    @Override
    public void removeSticker(StickerVm vm) {
        MediaRenderEntity renderEntity = dataSource.getMediaRenderEntity();
        if (renderEntity != null && renderEntity.stickers.remove(vm)) {
            renderEntity.stickerRemoved = true;
        }
        if (vm.getStickerView() != null) {
            stickerContainer.removeView(vm.getStickerView());
        }
        refreshSummary();
    }

    /**
     * The delete area shows while a sticker is dragged; a sticker let go over it is removed.
     */
    @Override
    public void setStickerDragging(boolean state, StickerVm vm) {
        stickerDragging = state;
        if (!state && vm != null && vm.getStickerView() != null && isOverDeleteView(vm.getStickerView())) {
            removeSticker(vm);
        }
        setDeleteViewVisible(state);
    }

    private boolean isOverDeleteView(View stickerView) {
        int[] sticker = new int[2];
        stickerView.getLocationOnScreen(sticker);
        android.graphics.Rect delete = new android.graphics.Rect();
        return deleteView.getVisibility() == View.VISIBLE && deleteView.getGlobalVisibleRect(delete)
                && delete.contains(sticker[0] + stickerView.getWidth() / 2, sticker[1] + stickerView.getHeight() / 2);
    }

    @Override
    public void setDeleteView(View deleteView) {
        this.deleteView = deleteView;
    }

    @Override
    public int[] getCenterLocation() {
        int[] location = new int[2];
        stickerContainer.getLocationOnScreen(location);
        return new int[] {location[0] + stickerContainer.getWidth() / 2, location[1] + stickerContainer.getHeight() / 2};
    }

    @Override
    public void updateStickerVersion(StickerVm stickerVm, int version) {
        stickerVm.version = version;
    }
}
