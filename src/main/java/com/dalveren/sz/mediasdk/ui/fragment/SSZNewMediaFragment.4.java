package com.dalveren.sz.mediasdk.ui.fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sz.mediacamera.apis.cameraview.component.CameraComponentLog;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.editpage.SSZMultipleEditActivity;
import com.dalveren.sz.mediasdk.event.MediaListEvent;
import com.dalveren.sz.mediasdk.event.MusicResultEvent;
import com.dalveren.sz.mediasdk.export.ExportEngineTask;
import com.dalveren.sz.mediasdk.keyevent.KeyEventManager;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.preview.PreviewChecker;
import com.dalveren.sz.mediasdk.track.trackv3.TrackV3Utils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.inter.MediaLoadCallback;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionDismissTask;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionTask;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionUtils;
import com.dalveren.sz.mediasdk.ui.uti.MediaJumpHelper;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaBottomBar;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaGallery;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerManager;
import com.dalveren.sz.mediasdk.util.AlbumJobConfigs;
import com.dalveren.sz.mediasdk.util.MediaJobUtil;
import com.dalveren.sz.mediasdk.util.MediaTypeUtil;
import com.dalveren.sz.mediasdk.util.track.LibraryPageViewTrackTask;
import com.dalveren.sz.mediasdk.util.track.TrackEnableCheck;
import com.dalveren.sz.mediasdk.util.track.TrackParams;
import com.dalveren.sz.mediauicomponent.dialog.ProgressDialog;
import com.dalveren.sz.mediauicomponent.dialog.TipDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Album page fragment: holds the user's current selection, hands it to the bottom bar gallery and
 * the presenter, and routes the finished selection to an edit page or, in album mode 3, back to
 * the caller as an event.
 */
public class SSZNewMediaFragment extends BaseMediaFragment implements MediaLoadCallback {
    public static IAFz3z perfEntry;

    public MediaAlbumPresenter presenter;
    public MediaGallery<MediaEditBottomBarEntity> bottomBarGallery;
    public List<SSZLocalMedia> mediaList;
    public MusicInfo musicInfo;
    public View rootView;
    public ProgressDialog progressDialog;
    public TipDialog bottomDialog;
    public Runnable pendingAction;
    public AlbumLoader albumCallback2;
    public MediaBottomBar bottomBar;

    public boolean needTrackExpose = true;
    public boolean allowImage = true;
    public Map<String, Integer> mediaIndexMap = new HashMap<>();

    public int albumMode = 1;
    public String pageSource = "";

    public long totalDurationLimit = 600000L;
    public long eachImportDurationLimit = 600000L; // 前端限制的单个导入时长
    public long trimmerAllAssetMaxDuration = 600000L; // trimmer限制单次导入的总时长
    public ArrayList<String> selectedAssets = new ArrayList<>();

    public boolean isExporting = false;

    public interface MediaSelectListener {
        void onEnableChanged(boolean enabled);

        void onMediaChecked(SSZLocalMedia media, boolean checked);
    }

    public final void dismissDialogs() {
        // Every public method opens with a perf hook; when the hook reports it handled the call,
        // the method returns at once and none of the body below runs.
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 99, new Class[0], Void.TYPE).on) {
            return;
        }
        // Only one dialog is closed per call: the progress dialog takes precedence, and the bottom
        // dialog stays open while the progress dialog is showing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        } else if (this.bottomDialog != null && this.bottomDialog.isDialogShowing()) {
            this.bottomDialog.dismiss();
            this.bottomDialog = null;
        }
    }

    public final boolean isMediaSelected(SSZLocalMedia media) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{media}, this, perfEntry, false, 104, new Class[]{SSZLocalMedia.class}, Boolean.TYPE)) {
            return (boolean) ShPerfC.perf(new Object[]{media}, this, perfEntry, false, 104, new Class[]{SSZLocalMedia.class}, Boolean.TYPE);
        }

        // Matches by path, not by object identity, so a different instance with the same path
        // counts as selected. mediaList must be non-null here.
        for (SSZLocalMedia m : mediaList) {
            if (media.getPath().equals(m.getPath())){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        if (ShPerfA.perf(new Object[]{context}, this, perfEntry, false, 114, new Class[]{Context.class}, Void.TYPE).on) {
            return;
        }
        super.onAttach(context);
        try {
            // The host activity may not be an AlbumLoader; albumCallback2 then stays null and the
            // refresh check in onResume is skipped.
            albumCallback2 = (AlbumLoader) context;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{savedInstanceState}, this, perfEntry, false, 116, new Class[]{Bundle.class}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{savedInstanceState}, this, perfEntry, false, 116, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        MediaLog.i("SSZNewMediaFragment", "Fragment onCreate.");

        Bundle bundle = getArguments();
        if (bundle != null) {
            // 模式参数
            albumMode = bundle.getInt("key_album_mode", 1);
            pageSource = bundle.getString("trigger_mode", "");

            totalDurationLimit = bundle.getLong("total_duration_limit", 600000L);
            // Without an argument, the single import limit becomes 300000 ms, half of the 600000
            // ms field default used when there are no arguments at all.
            eachImportDurationLimit = bundle.getLong("each_import_duration_limit", 300000L);
            trimmerAllAssetMaxDuration = bundle.getLong("trimmer_all_asset_max_duration", 600000L);

            ArrayList<String> assetsId = bundle.getStringArrayList("trimmer_selected_assets");
            // Selected asset ids are appended, not replaced, so a second onCreate on the same
            // instance would add duplicates.
            if (assetsId != null && !assetsId.isEmpty()) {
                selectedAssets.addAll(assetsId);
            }
        }

        // Works out jumpCamera from the album-choice flag or the job's config before the base
        // onCreate runs.
        jumpCamera = isAlbumChoice() || MediaJobUtil.shouldJumpCamera(getGlobalConfig().getJobId());

        // Set up the bottom bar gallery
        if (!ShPerfA.perf(new Object[0], this, perfEntry, false, 102, new Class[0], Void.TYPE).on) {
            bottomBarGallery = new MediaGallery<>();
            // Album mode 2 keeps gallery mode 2; every other album mode maps to gallery mode 0.
            bottomBarGallery.mode = albumMode == 2 ? 2 : 0;
            bottomBarGallery.mediaListener = new GalleryMediaListener(this);
            bottomBarGallery.previewListener = new GalleryPreviewListener(this);
        }
        super.onCreate(savedInstanceState);
        // The album-choice page name is set after the base onCreate, so it overrides any fromPage
        // value set there.
        if (isAlbumChoice()) {
            fromPage = "SSZMediaAlbumChoiceActivity";
        }
    }

    @Override
    public void onDestroyView() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 117, new Class[0], Void.TYPE).on) {
            return;
        }

        MediaLog.i("SSZNewMediaFragment", "Fragment onDestroyView.");
        this.registerEventBus();
        TrimmerManager.getInstance().unregister(1, trimmerCallback);
        super.onDestroyView();
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(MusicResultEvent event) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{event}, this, perfEntry, false, 127, new Class[]{MusicResultEvent.class}, Void.TYPE)[0]) {
            return;
        }

        // Only type 1 events change the music; a type 1 event with no music info clears the
        // current choice.
        if (event.type == 1) {
            MusicInfo info = event.musicInfo;
            if (info != null) {
                musicInfo = info;
                MediaLog.i("SSZNewMediaFragment", "Fragment get MusicInfo: " + info.toString());
            } else {
                musicInfo = null;
                MediaLog.i("SSZNewMediaFragment", "Fragment get MusicInfo: null");
            }
        }
    }

    @Override
    public void onResume() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 131, new Class[0], Void.TYPE)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 131, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();

        // Coming back to this page always clears the export flag, even if an export was running
        // when the page was left.
        isExporting = false;

        // 检查并执行积压的操作
        if (pendingAction != null) {
            // A deferred action runs once on the next resume and is then dropped.
            pendingAction.run();
            pendingAction = null;
        }

        if (albumCallback2 != null) {
            // Presenter's load time, -1 without a presenter
            Object[] result;
            long loadTime;
            // When the perf hook handles the lookup, the load time comes from the second slot of
            // its result array instead of the presenter.
            if (perfEntry != null && (Boolean) (result = ShPerfB.perf(new Object[0], this, perfEntry, false, 67, new Class[0], Long.TYPE))[0]) {
                loadTime = (Long) result[1];
            } else {
                loadTime = presenter != null ? presenter.lastLoadTime : -1L;
            }
            // A refresh is consumed only while the page is visible; the flag is cleared before
            // reloading so a second resume does not reload again.
            if (albumCallback2.shouldRefresh(loadTime) && !isPageHidden) {
                albumCallback2.setShouldRefresh(false);
                resumePresenter();
                albumStateView.updateState(false, true);
            }
        }
    }

    public final void jumpToEditPage(final ArrayList<SSZLocalMedia> selectedMedia) {
        if (ShPerfA.perf(new Object[]{selectedMedia}, this, perfEntry, false, 108, new Class[]{ArrayList.class}, Void.TYPE).on) {
            return;
        }

        MediaLog.i("SSZNewMediaFragment", "Fragment jump2EditPage.");

        final String jobId = getGlobalConfig().getJobId();

        if (MediaJobUtil.INSTANCE.isMultipleEdit(jobId)
                && !MediaJumpHelper.checkJump(selectedMedia, jobId, getRouteParams(), new MediaJumpHelper.JumpCallback() {

            public static IAFz3z perfEntry;

            @Override
            public void onInterrupt(String str) {
                if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{str}, this, perfEntry, false, 1, new Class[]{String.class}, Void.TYPE)[0]) {
                    return;
                }
                showTips(str);
            }

            @Override
            public long getMaxDuration() {
                if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 2, new Class[0], Long.TYPE)) {
                    return (long) ShPerfC.perf(new Object[0], this, perfEntry, false, 2, new Class[0], Long.TYPE);
                }
                return MediaJumpHelper.calculateMaxDuration(getGlobalConfig());
            }
        })) {
            // A multiple-edit job stops here when the jump check refuses the selection; the
            // refusal text reaches the user through onInterrupt.
            return;
        }

        KeyEventManager.INSTANCE.markEditEntry();
        // Counts the selected items that need a low-resolution pass; the task is created with this
        // count even when it is zero.
        int needLowResolutionSize = 0;

        ArrayList<SSZLocalMedia> needCacheMediaList = new ArrayList<>();
        if (selectedMedia != null && selectedMedia.size() > 0) {
            for (int index = 0; index < selectedMedia.size(); index++) {
                if (LowResolutionUtils.needLowResolution(selectedMedia.get(index), false)) {
                    needLowResolutionSize = needLowResolutionSize + 1;
                }

                if (LowResolutionUtils.needCache(jobId, selectedMedia.get(index))) {
                    needCacheMediaList.add(selectedMedia.get(index));
                }
            }
        }

        final LowResolutionTask task = new LowResolutionTask(getContext(), needLowResolutionSize, jobId);
        task.callback = new LowResolutionTask.LowResolutionCallback() {

            public static IAFz3z perfEntry;

            @Override
            public void onComplete() {
                if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 1, new Class[0], Void.TYPE)[0]) {
                    return;
                }
                if (musicInfo != null) {
                    musicInfo.fromSource = "media_edit";
                }
                // Mode 3 never opens an edit page: the selection goes out as a MediaListEvent and
                // this activity finishes.
                if (albumMode == 3) {
                    MediaListEvent mediaListEvent = new MediaListEvent(selectedMedia);
                    EventBus.getDefault().g(mediaListEvent);
                    // Release the task on the background thread
                    IAFz3z taskPerfEntry = LowResolutionTask.perfEntry;
                    // The dismiss task is queued only when the task's own perf hook did not take
                    // over that call, so the release runs exactly once.
                    if (taskPerfEntry == null || !(Boolean) ShPerfB.perf(new Object[0], task, taskPerfEntry, false, 16, new Class[0], Void.TYPE)[0]) {
                        com.ixtefen.android.appkit.thread.f.c().d(new LowResolutionDismissTask(task));
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    // Both multiple-edit branches launch the same activity; the single-page editor
                    // is reached only when neither the job nor the global switch enables multiple
                    // edit.
                    if (MediaJobUtil.INSTANCE.isMultipleEdit(jobId)) {
                        MediaLog.i("SSZNewMediaFragment", "jump2EditPage: SSZMultipleEditActivity");
                        SSZMultipleEditActivity.Companion.launch(getActivity(), selectedMedia, getGlobalConfig(), musicInfo, "SSZNewMediaFragment", null);
                    } else {
                        if (MediaJobUtil.isMultipleEditEnabled()) {
                            MediaLog.i("SSZNewMediaFragment", "jump2EditPage: SSZMultipleEditActivity");
                            SSZMultipleEditActivity.Companion.launch(getActivity(), selectedMedia, getGlobalConfig(), musicInfo, "SSZNewMediaFragment", null);
                        } else {
                            MediaLog.i("SSZNewMediaFragment", "jump2EditPage: SSZMediaEditActivity");
                            SSZMediaEditActivity.launch(getActivity(), selectedMedia, getGlobalConfig(), null, musicInfo, "SSZNewMediaFragment");
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void fillQueues(@NonNull Queue<ExportEngineTask> engineTaskQueue, @NonNull Queue<String> mediaPathQueue) {
                if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{engineTaskQueue, mediaPathQueue}, this, perfEntry, false, 2, new Class[]{Queue.class, Queue.class}, Void.TYPE)) {
                    ShPerfC.perf(new Object[]{engineTaskQueue, mediaPathQueue}, this, perfEntry, false, 2, new Class[]{Queue.class, Queue.class}, Void.TYPE);
                    return;
                }
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    for (int index = 0; index < selectedMedia.size(); index++) {
                        ExportEngineTask engineTask = LowResolutionUtils.createExportTask(selectedMedia.get(index), false, task);
                        // Path and engine task are queued together and only when an engine task
                        // exists, so both queues stay the same length and their entries line up by
                        // position.
                        if (engineTask != null) {
                            MediaLog.i("LowResolutionHelper",
                                    "Path Queue insert success: " + mediaPathQueue.offer(selectedMedia.get(index).getPath()));
                            MediaLog.i("LowResolutionHelper",
                                    "Engine Queue insert success: " + engineTaskQueue.offer(engineTask));
                        }
                    }
                }
            }
        };

        // The cache list must be set before start so the task sees it when it runs.
        task.cacheMediaList = needCacheMediaList;
        task.start();
    }

    public final void refreshMediaList() {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 112, new Class[0], Void.TYPE)[0]) {
            return;
        }
        // The gallery, the presenter and the visibility check all use the same list instance, so
        // later changes to mediaList show up in all three.
        bottomBarGallery.data = mediaList;
        presenter.setSelectedMediaList(mediaList);
        presenter.refreshSelection();

        if (rootView != null && allowImage) {
            // With an empty selection the page-view is tracked again; otherwise the root view is
            // hidden.
            if (mediaList.isEmpty()) {
                trackVideoLibraryPage2();
            } else {
                hideRootView();
            }
        }
    }

    @Override
    public void onBeginLoadCallBack(boolean enableCache) {
        if (ShPerfA.perf(new Object[]{new Byte(enableCache ? (byte) 1 : (byte) 0)}, this,
                perfEntry, false, 57, new Class[]{boolean.class}, Void.TYPE).on) {
            return;
        }
        CameraComponentLog.logWithFlag("Override beginLoadCallBack: ", enableCache, "SSZNewMediaFragment");
        presenter.onBeginLoad(enableCache);
        bottomBar.refreshState();
    }

    public final void previewMedia(int position) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Integer(position)}, this, perfEntry, false, 130, new Class[]{Integer.TYPE}, Void.TYPE)[0]) {
            return;
        }

        // Preview needs a presenter and a non-empty list; otherwise nothing happens and the map
        // keeps its old entries.
        if (presenter != null && mediaList != null && mediaList.size() != 0) {
            // Clear the previous mediaIndexMap
            mediaIndexMap.clear();

            // 用可见列表重新赋值，和全局position做映射
            int localIndex = 0;
            // Each item's global gallery position is saved in mediaIndexMap by path, then replaced
            // with its index in this list. Example: a list holding global items 7 and 12 ends up
            // at positions 0 and 1, with the map holding path→7 and path→12.
            for (SSZLocalMedia media : mediaList) {
                mediaIndexMap.put(media.getPath(), media.position);

                media.position = localIndex;
                localIndex++;
            }
            // The position passed in is used as is, so it is expected to be a local index into
            // mediaList, not a global one.
            handleAlbumMediaSelection(null, mediaList, mediaList, mediaList.get(0), position,"preview");
        }
    }

    public void trackVideoLibraryPage() {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 136, new Class[0], Void.TYPE)[0]) {
            return;
        }

        com.dalveren.sz.mediasdk.util.track.TrackHelper.getInstance().trackLibraryPageView(AlbumJobConfigs.getBusinessType(getGlobalConfig().getJobId()),
                "video_library_page",
                TrackParams.getFromPageName(getGlobalConfig().getJobId(), fromPage),
                 getGlobalConfig().getJobId(),
                TrackParams.getPickModeName(getPickMode())
        );

        if (PreviewChecker.isUnifiedEdit(getGlobalConfig().getJobId())){
            com.dalveren.sz.mediasdk.util.track.TrackHelper trackHelper = com.dalveren.sz.mediasdk.util.track.TrackHelper.getInstance();
            int businessId = TrackParams.parseBusinessId(AlbumJobConfigs.getBusinessId(getGlobalConfig().getJobId()));
            TrackV3Utils trackV3Utils = TrackV3Utils.instance;
            String pageName = trackV3Utils.convertPageName(getPageName());
            String prePageName = trackV3Utils.getPrePageName(getGlobalConfig().getJobId(), fromPage);
            String jobId = getGlobalConfig().getJobId();
            String trackSource = getTrackSource();
            // Perf hook of the tracker's own page-view call
            if (ShPerfC.checkNotNull(com.dalveren.sz.mediasdk.util.track.TrackHelper.perfEntry)) {
                if (ShPerfC.on(new Object[]{new Integer(businessId), pageName, prePageName, jobId, trackSource}, trackHelper,
                        com.dalveren.sz.mediasdk.util.track.TrackHelper.perfEntry, false, 197,
                        new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE)) {
                    ShPerfC.perf(new Object[]{new Integer(businessId), pageName, prePageName, jobId, trackSource}, trackHelper,
                            com.dalveren.sz.mediasdk.util.track.TrackHelper.perfEntry, false, 197,
                            new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE);
                    return;
                }
            }
            trackHelper.runTrackTask(new TrackEnableCheck(trackHelper),
                    new LibraryPageViewTrackTask(trackHelper, businessId, pageName, prePageName, jobId, trackSource));
        }else {
            com.dalveren.sz.mediasdk.util.track.TrackHelper.getInstance().trackLibraryPageImpression(
                    TrackParams.parseBusinessId(AlbumJobConfigs.getBusinessId(getGlobalConfig().getJobId())),
                    TrackV3Utils.instance.convertPageName(getPageName()),
                    TrackV3Utils.instance.getPrePageName(getGlobalConfig().getJobId(), fromPage),
                    getGlobalConfig().getJobId(), "", getTrackSource());
        }
    }

    public void setSelectionEnabled(boolean enabled) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, perfEntry, false, 142, new Class[]{boolean.class}, Void.TYPE)[0]) {
            return;
        }
        if (presenter != null) {
            presenter.selectionEnabled = enabled;
        }
    }

    public void onPageVisibilityChanged(boolean visible) {
        if (ShPerfA.perf(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, perfEntry, false, 144, new Class[]{Boolean.TYPE}, Void.TYPE).on) {
            return;
        }
        if (!visible) {
            // Hiding the page pauses the presenter; showing it does not resume it here.
            pausePresenter();
        }

        if (rootContainer != null && getGlobalConfig() != null) {
            String trackPageName = TrackParams.getFromPageName(getGlobalConfig().getJobId(), fromPage);
            // Mode 3 reports the trimmer edit page name instead of the job's source page.
            if (albumMode == 3){
                trackPageName = "trimmer_edit_page";
            }

            com.dalveren.sz.mediasdk.util.track.TrackHelper.getInstance().trackPageVisible(
                    getGlobalConfig().getGeneralConfig().getBusinessId(),
                    "video_library_page",
                    trackPageName,
                    getGlobalConfig().getJobId(),
                    visible,
                    !visible,
                    TrackParams.getPickModeValue(getPickMode()),
                    TrackParams.getIntegrationTypeName(getGlobalConfig().getGeneralConfig().getIntegrationType()),
                    "",
                    "video_create_page_library");

            if (needTrackExpose) {
                if (PreviewChecker.isUnifiedEdit(getGlobalConfig().getJobId())){
                    com.dalveren.sz.mediasdk.util.track.TrackHelper.getInstance().trackUnifiedLibraryExpose(
                            TrackParams.parseBusinessId(getGlobalConfig().getGeneralConfig().getBusinessId()),
                            "video_library_page",
                            TrackParams.getFromPageName(getGlobalConfig().getJobId(), fromPage),
                            getGlobalConfig().getJobId(), getTrackSource(), getTrackEntrance());

                }else {
                    SSZMediaAlbumConfig config = AlbumJobConfigs.getAlbumConfig(getGlobalConfig().getJobId());
                    // The photo page name is used only when the job config exists and its media
                    // type is an image type; otherwise it falls back to the video page.
                    String videoOrPhotoLibraryPage = config != null && MediaTypeUtil.isImageType(config.getMediaType())
                            ? "photo_library_page" : "video_library_page";
                    com.dalveren.sz.mediasdk.util.track.TrackHelper.getInstance().trackLibraryExpose(
                            TrackParams.parseBusinessId(getGlobalConfig().getGeneralConfig().getBusinessId()),
                            videoOrPhotoLibraryPage,
                            TrackV3Utils.instance.getPrePageName(getGlobalConfig().getJobId(), fromPage),
                            getGlobalConfig().getJobId(), getTrackSource(), getTrackEntrance());
                }

                // Report the exposure only once
                needTrackExpose = false;
            }

            if (presenter != null) {
                presenter.syncVisibility();
            }
            // refreshLayout is called even when the null check above has just skipped
            // syncVisibility.
            presenter.refreshLayout();
        }
    }
}
