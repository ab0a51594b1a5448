/*
 * Builds a vertical page with a sticker area, a hidden delete area, a summary line and three
 * buttons, then wires the sticker framework, picker, crop and export to it, acting itself as
 * editor host, picker host and crop listener. Every sticker change goes through the stickers list
 * of the data source's render entity, and refreshSummary follows each change so the summary line
 * matches it. A sticker always arrives the same way: picker, crop dialog or crop page,
 * placeSticker, then onStickerViewAdded. EventBus delivers voice-over and crop-media results on
 * the main thread between onCreate and onDestroy.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.editpage.SSZEditDataHolder;
import com.dalveren.sz.mediasdk.editpage.compress.EditCompressAction;
import com.dalveren.sz.mediasdk.editpage.compress.SaveResult;
import com.dalveren.sz.mediasdk.editpage.dataadapter.ComposeDataAdapter;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditDataSource;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;
import com.dalveren.sz.mediasdk.event.MediaResultEvent;
import com.dalveren.sz.mediasdk.event.VoiceOverResultEvent;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.sticker.ClearTaskRunnable;
import com.dalveren.sz.mediasdk.sticker.StickerEditorHost;
import com.dalveren.sz.mediasdk.sticker.StickerPickerHost;
import com.dalveren.sz.mediasdk.sticker.StickerPickerV2Manager;
import com.dalveren.sz.mediasdk.sticker.StickerScaleAction;
import com.dalveren.sz.mediasdk.sticker.crop.CropEventListener;
import com.dalveren.sz.mediasdk.sticker.crop.SSZMediaStickerCropActivity;
import com.dalveren.sz.mediasdk.sticker.crop.StickerCropDialogFragment;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerOperateManager;
import com.dalveren.sz.mediasdk.sticker.framwork.common.MultiScaleGestureDetector;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.StickerTouchLayout;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.SSZMediaProductStickerModel;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.SSZStickerTabInfo;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIconAdapter;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.voiceover.SSZMediaVoiceOverActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The edit page of the media the album picker selected. Its project (the media, music, voice-overs
 * and stickers) is kept by job id in SSZEditDataHolder and read through an EditDataSource; the
 * voice-over page records over it and hands its voice-overs back, and placed stickers can be moved
 * or dropped on the delete area, and a pinch outside them scales the top one. Its sticker button opens the sticker picker, whose picked picture is
 * cropped (a photo's page crops in a dialog over it, a video's in the crop page) and placed on the page, as is a product sticker's crop. Its next button exports the pages (EditCompressAction) into the job's files,
 * which go to the job's result callback, when its caller set one; then the page and the album close.
 */
public class SSZMediaEditActivity extends FragmentActivity implements StickerEditorHost, StickerPickerHost, CropEventListener {
    /**
     * The album reads its own intent with this key too, so both pages look up the same job.
     */
    public static final String EXTRA_JOB_ID = "job_id";
    /**
     * Request code of the video crop page; onActivityResult places a sticker only for this code.
     */
    public static final int REQUEST_STICKER_CROP = 1001;
    /**
     * Request code launch uses. The album finishes itself when this comes back as RESULT_OK, which
     * the export callback sets only after handing over the files.
     */
    public static final int REQUEST_EDIT = 1002;
    /** The largest side a sticker's picture is decoded at. */
    private static final int STICKER_MAX_SIZE = 1024;
    public static final String EXTRA_FROM = "from";

    public String jobId;
    public SSZEditPageComposeEntity composeEntity;
    public EditDataSource dataSource;
    public FrameLayout stickerContainer;
    public View deleteView;
    public TextView summaryView;
    public Button voiceOverButton;
    public Button stickerButton;
    public StickerPickerV2Manager stickerPicker;
    public StickerOperateManager operateManager;
    public MultiScaleGestureDetector scaleDetector;
    public Button nextButton;
    public EditCompressAction compressAction;
    /**
     * The last export result, kept even when the export failed or no job callback took the files.
     */
    public SaveResult exportResult;
    /**
     * A single thread, so tasks the sticker framework posts through getExecutor run one after
     * another; it is shut down in onDestroy.
     */
    private final ExecutorService stickerExecutor = Executors.newSingleThreadExecutor();
    /**
     * When false, onStickerTouched consumes touches on stickers and isTouchLocked reports true.
     */
    private boolean stickerEditable = true;
    /**
     * Set by setStickerDragging and setStickerOperating, cleared by resetStickerState.
     */
    private boolean stickerDragging;

    /** Makes the edit's project from the selected media and opens the edit page on it. */
    public static void launch(Object activity, ArrayList<SSZLocalMedia> media, Object config, Object trimParams,
                              MusicInfo musicInfo, String from) {
        // Activity and config are loose Objects: a non-Activity caller, or a null or empty media
        // list, makes the call return without storing anything or opening a page.
        if (!(activity instanceof Activity) || media == null || media.isEmpty()) {
            return;
        }
        // A config of any other type leaves the job id null, and the entity is then stored under
        // that null id, which the intent carries too.
        String jobId = config instanceof SSZMediaGlobalConfig ? ((SSZMediaGlobalConfig) config).getJobId() : null;
        SSZEditPageComposeEntity entity = new SSZEditPageComposeEntity();
        for (SSZLocalMedia item : media) {
            // Each picked item becomes a media entity with its path, duration and size; a null
            // picture type is stored as an empty string.
            SSZEditPageMediaEntity mediaEntity = new SSZEditPageMediaEntity(item.getPath(),
                    item.getPictureType() == null ? "" : item.getPictureType());
            mediaEntity.setDuration(item.getDuration());
            mediaEntity.setVideoWidth(item.getWidth());
            mediaEntity.setVideoHeight(item.getHeight());
            entity.getMedias().add(mediaEntity);
        }
        entity.setMusicInfo(musicInfo);
        entity.setFromSource(from);
        // Stored before the start so the edit page's onCreate finds it by job id; without it that
        // page closes at once.
        SSZEditDataHolder.getInstance().putEditPageComposeEntity(jobId, entity);
        Activity from0 = (Activity) activity;
        // Started for a result with REQUEST_EDIT so the album can close itself once the edit
        // succeeds.
        from0.startActivityForResult(new Intent(from0, SSZMediaEditActivity.class)
                .putExtra(EXTRA_JOB_ID, jobId)
                .putExtra(EXTRA_FROM, from), REQUEST_EDIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobId = getIntent().getStringExtra(EXTRA_JOB_ID);
        composeEntity = SSZEditDataHolder.getInstance().getEditPageComposeEntity(jobId);
        // A missing project finishes the page before any view, listener or export action exists,
        // which is why onDestroy checks for them.
        if (composeEntity == null) {
            finish();
            return;
        }
        dataSource = new ComposeDataAdapter(composeEntity, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        stickerContainer = new StickerTouchLayout(this);
        // The sticker manager reads stickers through this override, so it always gets a fresh copy
        // of the render entity's list.
        operateManager = new StickerOperateManager(this) {
            @Override
            public List<StickerVm> getStickers() {
                return stickers();
            }
        };
        scaleDetector = new MultiScaleGestureDetector(new StickerScaleAction(new ClearTaskRunnable(operateManager)));
        // Every touch on the sticker area goes to the scale detector, and its return value decides
        // whether the touch is consumed.
        stickerContainer.setOnTouchListener((v, event) -> scaleDetector.onTouchEvent(v, event));
        FrameLayout deleteArea = new FrameLayout(this);
        TextView deleteLabel = new TextView(this);
        deleteLabel.setText("Delete");
        deleteArea.addView(deleteLabel);
        // Hidden until a drag begins; setDeleteViewVisible toggles it.
        deleteArea.setVisibility(View.GONE);
        deleteView = deleteArea;
        summaryView = new TextView(this);
        voiceOverButton = new Button(this);
        voiceOverButton.setText("Voice-over");
        voiceOverButton.setOnClickListener(v -> SSZMediaVoiceOverActivity.launch(this, jobId, "Voice-over"));
        // Height 0 with weight 1 lets the sticker area fill whatever space the other rows leave.
        root.addView(stickerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(deleteView);
        root.addView(summaryView);
        root.addView(voiceOverButton);
        stickerPicker = new StickerPickerV2Manager(this, "edit_page_" + jobId);
        stickerButton = new Button(this);
        stickerButton.setText("Sticker");
        stickerButton.setOnClickListener(v -> showPicker());
        root.addView(stickerButton);
        compressAction = new EditCompressAction(this, jobId);
        // Runs when an export ends. Success with a job callback hands the files over once, nulls
        // the callback so the album's onDestroy sends no empty list, and returns RESULT_OK so the
        // album closes too. A failure, or a job without a callback, leaves the page open with the
        // summary showing, for example, "3 files exported" or "Export failed: 2".
        compressAction.resultCallback = result -> {
            exportResult = result;
            summaryView.setText(result.code == 0 ? result.resultFiles.size() + " files exported" : "Export failed: " + result.code);
            SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
            if (result.code == 0 && job != null && job.resultCallback != null) {
                job.resultCallback.accept(result.resultFiles);
                job.resultCallback = null;
                setResult(RESULT_OK);
                finish();
            }
        };
        nextButton = new Button(this);
        nextButton.setText("Next");
        // Exports the current project together with the sticker area's views.
        nextButton.setOnClickListener(v -> compressAction.start(composeEntity, stickerContainer));
        root.addView(nextButton);
        setContentView(root);
        // Registered last, after every view exists, since the event handlers touch summaryView and
        // dataSource.
        EventBus.getDefault().register(this);
        refreshSummary();
    }

    @Override
    protected void onDestroy() {
        // Guarded because an early finish in onCreate returns before registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops the sticker executor from taking new tasks; tasks already queued still run.
        stickerExecutor.shutdown();
        // Null after an early finish in onCreate.
        if (compressAction != null) {
            compressAction.release();
        }
        super.onDestroy();
    }

    /** The voice-over page's saved voice-overs become the project's. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceOverResult(VoiceOverResultEvent event) {
        // Replaces the project's voice-overs with the received list and sets whether the video's
        // own sound stays.
        dataSource.setVoiceoverList(event.voiceOverList);
        composeEntity.getAudioAttribute().setKeepVideoSound(event.isKeepVideoSound);
        refreshSummary();
    }

    private void refreshSummary() {
        // Example: two media, one voice-over and no sticker read "2 media, 1 voice-overs, 0
        // stickers".
        summaryView.setText(dataSource.getPathList().size() + " media, " + dataSource.getVoiceoverList().size()
                + " voice-overs, " + stickers().size() + " stickers");
    }

    private ArrayList<StickerVm> stickers() {
        // Returns a copy, so callers may remove stickers while looping over it; with no render
        // entity the list is empty and every count reads zero.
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
        // A delete view set through setDeleteView that is not a ViewGroup is reported as null
        // here.
        return deleteView instanceof ViewGroup ? (ViewGroup) deleteView : null;
    }

    /** A new sticker goes on the page and into the project; an update only refreshes it. */
    @Override
    public void onStickerViewAdded(View stickerView, StickerVm stickerVm, boolean isClickUpdate) {
        MediaRenderEntity renderEntity = dataSource.getMediaRenderEntity();
        // Without a render entity the sticker is dropped: no view is added and the summary is not
        // refreshed.
        if (renderEntity == null) {
            return;
        }
        stickerVm.setStickerView(stickerView);
        // A click update of a sticker already in the list only refreshes. Otherwise the view is
        // added if it has no parent yet (placeSticker has already added its own), given a touch
        // listener, and put in the list.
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
        // The removed flag is set only when the sticker really was in the list; the view is taken
        // off the sticker area either way.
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
        // Order matters: the drop test runs before setDeleteViewVisible hides the delete area,
        // because isOverDeleteView needs the area still visible. Drag start and drag end pass no
        // sticker, so they only show or hide the area.
        if (!state && vm != null && vm.getStickerView() != null && isOverDeleteView(vm.getStickerView())) {
            removeSticker(vm);
        }
        setDeleteViewVisible(state);
    }

    private boolean isOverDeleteView(View stickerView) {
        int[] sticker = new int[2];
        // Tests the sticker's centre: a sticker at 100,200 on screen, 60 wide and 40 high, counts
        // as over the area when the area's rect holds 130,220.
        stickerView.getLocationOnScreen(sticker);
        android.graphics.Rect delete = new android.graphics.Rect();
        return deleteView.getVisibility() == View.VISIBLE && deleteView.getGlobalVisibleRect(delete)
                && delete.contains(sticker[0] + stickerView.getWidth() / 2, sticker[1] + stickerView.getHeight() / 2);
    }

    @Override
    public void setDeleteView(View deleteView) {
        // Replaces the area that drags show and that drops are tested against.
        this.deleteView = deleteView;
    }

    @Override
    public int[] getCenterLocation() {
        int[] location = new int[2];
        stickerContainer.getLocationOnScreen(location);
        // Screen coordinates of the sticker area's centre: an area at 0,150 sized 1080 by 1200
        // gives 540,750.
        return new int[] {location[0] + stickerContainer.getWidth() / 2, location[1] + stickerContainer.getHeight() / 2};
    }

    @Override
    public void updateStickerVersion(StickerVm stickerVm, int version) {
        stickerVm.version = version;
    }

    // the sticker picker's host

    @Override
    public void showPicker() {
        stickerPicker.show(getSupportFragmentManager());
    }

    @Override
    public void hidePicker() {
        // Only a picker fragment that is a DialogFragment is dismissed, with state loss allowed.
        if (stickerPicker.pickerFragment instanceof DialogFragment) {
            ((DialogFragment) stickerPicker.pickerFragment).dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean isPickerVisible() {
        return stickerPicker.pickerFragment != null;
    }

    /** The stickers the project holds are marked in the picker's list. */
    @Override
    public void bindStickerList(RecyclerView recyclerView, StickerIconAdapter adapter, HashSet<String> selectedIds) {
        // Adds to the caller's set rather than a new one, so ids it already held stay selected.
        for (StickerVm vm : stickers()) {
            selectedIds.add(vm.id);
        }
        adapter.selectedIds = selectedIds;
        recyclerView.setAdapter(adapter);
    }

    /** A picked picture is cropped first, and the picker closes. */
    @Override
    public void onStickerIconClicked(StickerIcon stickerIcon) {
        // The check uses a throwaway sticker with the icon's id.
        if (!canAddSticker(new StickerVm(stickerIcon.id, 0))) {
            return;
        }
        hidePicker();
        // A project without duration counts as photos: its crop runs in a dialog that answers
        // through onCropFinished. Otherwise the crop page answers in onActivityResult.
        if (isPhotoMode()) {
            StickerCropDialogFragment dialog = StickerCropDialogFragment.newInstance(stickerIcon.path, jobId);
            dialog.cropListener = this;
            dialog.show(getSupportFragmentManager(), StickerCropDialogFragment.TAG);
        } else {
            openStickerPage(this, REQUEST_STICKER_CROP, stickerIcon.path);
        }
    }

    @Override
    public void openStickerPage(Context context, int requestCode, Serializable extra) {
        // The context argument is not used, and the extra must be a String path or the cast throws
        // ClassCastException.
        SSZMediaStickerCropActivity.start(this, (String) extra, jobId, requestCode, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop page result with data is placed; the returned path is both the
        // sticker id and the picture to decode.
        if (requestCode == REQUEST_STICKER_CROP && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(SSZMediaStickerCropActivity.EXTRA_RESULT_PATH);
            placeSticker(path, path);
        }
    }

    @Override
    public void onCropFinished(@NonNull String path, boolean isProduct) {
        placeSticker(path, path);
    }

    @Override
    public void onProductCropFinished(@NonNull String path, boolean isProduct, SSZMediaProductStickerModel model) {
        // A product sticker takes the model's product id as its id when a model came with it; the
        // picture still comes from the crop path.
        placeSticker(model == null ? path : model.productId, path);
    }

    /** A product sticker's crop, made into a media by the crop page, goes on the page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResult(MediaResultEvent event) {
        // type 5: the crop page's product sticker result
        if (event.type == 5 && event.isSuccess && event.media != null) {
            onProductCropFinished(event.media.getPath(), true, event.productStickerModel);
        }
    }

    @Override
    public void onCropFailed() {
        Toast.makeText(this, com.dalveren.vn.R.string.media_sdk_proceeding_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onToggle(boolean flag) {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onClose() {
    }

    /** The picture goes on the page and into the project as a sticker of the id. */
    private void placeSticker(String id, String path) {
        StickerVm vm = new StickerVm(id, 0);
        if (!canAddSticker(vm)) {
            return;
        }
        ImageView view = new ImageView(this);
        // Decoded with ARGB_8888; the view shows whatever bitmap the decode result holds.
        view.setImageBitmap(BitmapUtils.decodeBitmap(path, STICKER_MAX_SIZE, STICKER_MAX_SIZE, Bitmap.Config.ARGB_8888, null).bitmap);
        // The view is a square a third of the area's width plus one pixel: an area 1080 wide gives
        // 361 by 361, and a zero width before layout gives 1 by 1.
        stickerContainer.addView(view, new FrameLayout.LayoutParams(stickerContainer.getWidth() / 3 + 1,
                stickerContainer.getWidth() / 3 + 1));
        // Added to the area first, so onStickerViewAdded sees a parent and only sets the touch
        // listener and the project entry.
        onStickerViewAdded(view, vm, false);
        onStickerAdded(vm);
    }

    @Override
    public boolean canAddSticker(StickerVm stickerVm) {
        // With getMaxCountLimit returning Integer.MAX_VALUE, this is true for any reachable count.
        return getStickerCount() < getMaxCountLimit();
    }

    @Override
    public int getMaxCountLimit() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getStickerCount() {
        return stickers().size();
    }

    @Override
    public void onStickerLoadFailed(int code, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int messageRes, Context context) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeStickerById(String stickerId) {
        // Loops over a copy, so every sticker with the id is removed, not just the first.
        for (StickerVm vm : stickers()) {
            if (vm.id.equals(stickerId)) {
                removeSticker(vm);
            }
        }
    }

    @Override
    public void clearStickers() {
        // The copy keeps the loop valid while each removal changes the list and refreshes the
        // summary.
        for (StickerVm vm : stickers()) {
            removeSticker(vm);
        }
    }

    @Override
    public void onStickerRemoved(StickerVm stickerVm) {
        removeSticker(stickerVm);
    }

    @Override
    public void onStickerUpdated(StickerVm stickerVm) {
        refreshSummary();
    }

    @Override
    public void refreshStickers() {
        refreshSummary();
    }

    @NonNull
    @Override
    public StickerEditorHost getEditorHost() {
        return this;
    }

    @NonNull
    @Override
    public Executor getExecutor() {
        return stickerExecutor;
    }

    @Override
    public ViewGroup getStickerContainer() {
        return stickerContainer;
    }

    @Override
    public boolean isTouchLocked() {
        // Reads the same flag as onStickerTouched, so a locked touch and uneditable stickers
        // always agree.
        return !stickerEditable;
    }

    @Override
    public boolean isPhotoMode() {
        return !isVideoMode();
    }

    @Override
    public boolean isVideoMode() {
        // Video means the data source reports a positive duration; zero or a negative value means
        // photo mode.
        return dataSource.getDuration() > 0;
    }

    @Override
    public boolean isEditMode() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isMultiSelectEnabled() {
        return false;
    }

    @Override
    public float getMinScale() {
        // Stickers may be scaled from half up to three times their size.
        return 0.5f;
    }

    @Override
    public float getMaxScale() {
        return 3f;
    }

    @Override
    public int getEditorType() {
        return 0;
    }

    @Override
    public void setStickerOperating(StickerVm stickerVm, boolean operating, boolean fromOutRange) {
        // Unlike setStickerDragging, this leaves the delete area as it is.
        stickerDragging = operating;
    }

    @Override
    public void onStickerDragStart() {
        // No sticker is passed, so the matching end call never removes one.
        setStickerDragging(true, null);
    }

    @Override
    public void onStickerDragEnd() {
        setStickerDragging(false, null);
    }

    // Picker events this page has no use for: no sticker store, tabs, plugins or tracking here.

    @Override
    public void openStickerStore(Context context) {
    }

    @Override
    public void selectStickerById(String stickerId) {
    }

    @Override
    public void setSelectedTab(String tabId) {
    }

    @Override
    public void onPickerOpened() {
    }

    @Override
    public void onPickerClosed() {
    }

    @Override
    public void onPickerDismissed(Boolean dismissed) {
        // The dismissed flag is ignored.
        onPickerClosed();
    }

    @Override
    public void onStickerAdded(StickerVm stickerVm) {
    }

    @Override
    public void onStickerClicked(StickerVm stickerVm) {
    }

    @Override
    public void onOutRangeScale(boolean scaling, float scaleX, float scaleY, StickerVm stickerVm) {
    }

    @Override
    public void onTabExposed(String tabName, int tabIndex, SSZStickerTabInfo tabInfo, int position, int count) {
    }

    @Override
    public void onStickerIconShown(StickerIcon stickerIcon, int position, int tabIndex, int tabId) {
    }

    @Override
    public void onStickerIconDownloaded(StickerIcon stickerIcon) {
    }

    @Override
    public void onPluginStickerAdded(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm) {
    }

    @Override
    public void onPluginStickerUpdated(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm) {
    }

    @Override
    public void onPluginStickerRemoved(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm) {
    }

    @Override
    public boolean onPluginStickerTouch(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm, MotionEvent motionEvent) {
        return false;
    }
}
