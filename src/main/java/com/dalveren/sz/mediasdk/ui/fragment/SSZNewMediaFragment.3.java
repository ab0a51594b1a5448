package com.dalveren.sz.mediasdk.ui.fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.ixtefen.android.appkit.tools.AppResources;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.RunnableTrace;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sz.mediasdk.album.preview.dialog.PreviewDialog;
import com.dalveren.sz.mediasdk.badge.SSZMediaTemplateCardModel;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;
import com.dalveren.sz.mediasdk.editor.EditorEventDispatcher;
import com.dalveren.sz.mediasdk.external.ExternalTracker;
import com.dalveren.sz.mediasdk.fittingroom.bean.SSZMediaFittingRoomCropData;
import com.dalveren.sz.mediasdk.fittingroom.crop.SSZMediaFittingRoomCropActivity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.album.LowResolutionChecker;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.photo.PhotoPickerConfigManager;
import com.dalveren.sz.mediasdk.photo.config.SSZPhotoPickerConfig;
import com.dalveren.sz.mediasdk.preview.PreviewChecker;
import com.dalveren.sz.mediasdk.preview.PreviewLauncher;
import com.dalveren.sz.mediasdk.preview.bean.PreviewParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateOneClipAlbumActivity;
import com.dalveren.sz.mediasdk.ui.activity.album.SSZMediaAlbumAddClipActivity;
import com.dalveren.sz.mediasdk.ui.inter.MediaPageListener;
import com.dalveren.sz.mediasdk.ui.uti.CompressTargetInfo;
import com.dalveren.sz.mediasdk.ui.uti.MediaCompressTask;
import com.dalveren.sz.mediasdk.ui.uti.TrimmerLauncher;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderWindow;
import com.dalveren.sz.mediasdk.ui.view.topbar.TopBarView;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerCallbackManager;
import com.dalveren.sz.mediasdk.util.DeviceLevelUtils;
import com.dalveren.sz.mediasdk.util.MediaConfigChecker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackParams;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SSZNewMediaFragment extends BaseMediaFragment implements MediaPageListener {
    public static IAFz3z perfEntry;
    public AlbumListController albumListController;
    public FolderWindow folderWindow;
    public SSZNewMediaFragment.MediaCallback mediaCallback;
    public MusicInfo musicInfo;
    public View tipView;
    public SSZLocalMediaFolder currentFolder;
    public PreviewDialog previewDialog;
    public int previewEntranceType;
    public TopBarView topBar;
    public boolean pendingTopBarUpdate = false;
    public SSZMediaTemplateCardModel templateCardModel = null;
    public int albumMode = 1;
    public long totalDurationLimit = 600000L;
    public long eachImportDurationLimit = 600000L;
    public long trimmerAllAssetMaxDuration = 600000L;
    public ArrayList<String> trimmerSelectedAssets = new ArrayList<>();

    public final void handleClose(boolean needTrack, boolean notifyCallback) {
        if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry)) {
            Object[] args = {new Byte(needTrack ? (byte) 1 : (byte) 0), new Byte(notifyCallback ? (byte) 1 : (byte) 0)};
            IAFz3z perfEntry = SSZNewMediaFragment.perfEntry;
            Class[] types = new Class[2];
            Class<Boolean> booleanClass = boolean.class;
            types[0] = booleanClass;
            types[1] = booleanClass;
            if (ShPerfC.on(args, this, perfEntry, false, 83, types, void.class)) {
                ShPerfC.perf(new Object[]{new Byte(needTrack ? (byte) 1 : (byte) 0),
                        new Byte(notifyCallback ? (byte) 1 : (byte) 0)}, this,
                        SSZNewMediaFragment.perfEntry, false, 83, new Class[]{booleanClass, booleanClass}, void.class);
                return;
            }
        }
        SSZMediaGlobalConfig config = getGlobalConfig();
        // The album close event is sent only in album mode 1 and only when a job id exists.
        if (config != null && albumMode == 1) {
            String jobId = config.getJobId();
            if (!TextUtils.isEmpty(jobId)) {
                EditorEventDispatcher.dispatch(jobId, "event_close_album");
            }
        }
        int mode;
        String closeType;
        // Only an integration type other than 2 combined with album mode 1 or any mode besides 2
        // and 3 closes through the callback; every other case finishes the host activity.
        if (getGlobalConfig().getGeneralConfig().getIntegrationType() != 2 && (mode = albumMode) != 2 && mode != 3) {
            if (mediaCallback != null) {
                MediaLog.i("SSZNewMediaFragment", "IPickStoryMedia close.");
                mediaCallback.onClose(notifyCallback);
            }
            closeType = "back";
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
            closeType = "close";
        }
        // Reports "back" when the callback closed the page and "close" when the activity was
        // finished.
        if (needTrack) {
            TrackReporter reporter = this.trackReporter;
            String jobId = getGlobalConfig().getJobId();
            ((ExternalTracker) reporter).reportCloseClick(jobId, closeType, "");
        }
    }

    public final boolean handleMediaItemClick(SSZLocalMediaFolder folder, List<SSZLocalMedia> mediaList,
            List<SSZLocalMedia> selectedList, SSZLocalMedia localMedia, int position, String fromSource) {
        Object[] args = new Object[6];
        boolean result = false;
        // A null folder, list or media is passed through unchecked; localMedia is dereferenced
        // below for its picture type and duration.
        args[0] = folder;
        args[1] = mediaList;
        args[2] = selectedList;
        args[3] = localMedia;
        args[4] = new Integer(position);
        args[5] = fromSource;
        IAFz3z perfEntry = SSZNewMediaFragment.perfEntry;
        Class[] types = new Class[6];
        types[0] = SSZLocalMediaFolder.class;
        types[1] = List.class;
        types[2] = List.class;
        types[3] = SSZLocalMedia.class;
        Class intClass = types[4] = int.class;
        types[5] = String.class;
        Class<Boolean> booleanClass = boolean.class;
        // Every method first offers its arguments to the perf hook under a fixed index; when the
        // returned model reports it as handled, its result replaces the whole body below.
        AFz2aModel model = ShPerfA.perf(args, this, perfEntry, false, 90, types, booleanClass);
        if (model.on) {
            return (Boolean) model.result;
        }
        // Index 105 may decide the preview choice; otherwise preview opens in multi-select mode,
        // or in single-select mode only when preview is enabled for this job.
        AFz2aModel previewModel = ShPerfA.perf(new Object[0], this, SSZNewMediaFragment.perfEntry, false, 105,
                new Class[0], booleanClass);
        boolean enterPreview;
        if (previewModel.on) {
            enterPreview = (Boolean) previewModel.result;
        } else {
            SSZMediaGlobalConfig config = getGlobalConfig();
            String jobId = config != null ? config.getJobId() : "";
            // A missing global config falls back to an empty job id here, though later calls to
            // getGlobalConfig() are not guarded the same way.
            enterPreview = !isSingleSelectMode() || PreviewChecker.isPreviewEnabled(jobId);
        }
        if (enterPreview) {
            IAFz3z clickPerfEntry = SSZNewMediaFragment.perfEntry;
            String emptyPageName;
            if (clickPerfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{localMedia}, this, clickPerfEntry, false,
                    151, new Class[]{SSZLocalMedia.class}, void.class)[0]) {
                String mediaType = localMedia.getPictureType().startsWith("image") ? "photo" : "video";
                if (!isSingleSelectMode()) {
                    TrackReporter reporter = this.trackReporter;
                    String jobId = getGlobalConfig().getJobId();
                    ExternalTracker tracker = (ExternalTracker) reporter;
                    emptyPageName = "";
                    tracker.reportPreviewClick(jobId, mediaType, "");
                } else {
                    emptyPageName = "";
                }
            } else {
                emptyPageName = "";
            }
            // Returns true without launching when the fragment is detached, since the preview
            // builder needs a context.
            if (getContext() == null) {
                return true;
            }
            // Album modes 2 and 3 are forwarded as they are; any other mode previews as mode 1.
            int previewAlbumMode = 1;
            SSZMediaGlobalConfig config = getGlobalConfig();
            String jobId = config != null ? config.getJobId() : "";
            int mode = albumMode;
            if (mode != 2) {
                if (mode == 3) {
                    previewAlbumMode = 3;
                }
            } else {
                previewAlbumMode = 2;
            }
            // Mode 2 sends an empty page name, mode 3 names the multiple trimmer page, and every
            // other mode names this fragment.
            String preSubPageName = mode != 2 ? mode == 3 ? "SSZMultipleTrimmerNewActivity" : "SSZNewMediaFragment"
                    : emptyPageName;
            PreviewParams.Builder builder = new PreviewParams.Builder(getContext(), jobId);
            builder.folder = folder;
            builder.mediaList = mediaList;
            builder.selectedList = selectedList;
            builder.position = position;
            builder.previewEntranceType = previewEntranceType;
            PreviewParams.Builder filledBuilder = builder.put("KEY_MEDIA_INFO", localMedia)
                    .put("KEY_MUSIC_INFO", musicInfo)
                    .put("KEY_FROM_SOURCE", fromSource).put("KEY_HIDE_BOTTOM_PANEL", isHideBottomPanel())
                    .put("KEY_ALBUM_MODE", previewAlbumMode)
                    .put("key_total_duration_limit", totalDurationLimit)
                    .put("trimmer_all_asset_max_duration", trimmerAllAssetMaxDuration)
                    .put("trimmer_selected_assets", trimmerSelectedAssets)
                    .put("key_each_import_duration_limit", eachImportDurationLimit)
                    .put("key_min_duration", getGlobalConfig().getAlbumConfig().getMinDuration())
                    .put("key_max_duration", getGlobalConfig().getAlbumConfig().getMaxDuration())
                    .put("key_max_count", getGlobalConfig().getAlbumConfig().getMaxCount())
                    .put("pre_sub_page_name", preSubPageName);
            // The extra bundle is set on the filled builder just before build, so it goes along
            // with every keyed value above.
            filledBuilder.previewExtra = previewExtra;
            PreviewLauncher.launch(filledBuilder.build());
            MediaLog.i("SSZNewMediaFragment", "enter preview page by media folder");
        } else if (isSingleSelectMode()) {
            IAFz3z basePerfEntry = BaseMediaFragment.perfEntry;
            Object[] trimmerResult;
            int toTrimmerPage;
            // Index 7 of the base fragment's hook can force the trimmer decision; its second
            // element carries the answer.
            if (basePerfEntry != null && (Boolean) (trimmerResult = ShPerfB.perf(new Object[]{localMedia}, this,
                    basePerfEntry, false, 7, new Class[]{SSZLocalMedia.class}, booleanClass))[0]) {
                toTrimmerPage = ((Boolean) trimmerResult[1]).booleanValue() ? 1 : 0;
            } else if (localMedia.getPictureType().startsWith("video")
                    && MediaConfigChecker.isTrimmerEnabled(globalConfig.getJobId())
                    && localMedia.getDuration() > globalConfig.getAlbumConfig().getMaxDuration()
                    && localMedia.getDuration() <= 600000L && !DeviceLevelUtils.isLowEndDevice()) {
                // Over-long videos within the ten-minute limit go to the trimmer first
                toTrimmerPage = 1;
            } else {
                toTrimmerPage = 0;
            }
            SSZMediaGlobalConfig config = getGlobalConfig();
            int toCropPage;
            // The crop decision comes from the hook at index 62 when it handles it, otherwise from
            // the album config's processing page type equal to 1.
            if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[]{config}, this,
                    SSZNewMediaFragment.perfEntry, false, 62, new Class[]{SSZMediaGlobalConfig.class}, booleanClass)) {
                toCropPage = ((Boolean) ShPerfC.perf(new Object[]{config}, this, SSZNewMediaFragment.perfEntry,
                        false, 62, new Class[]{SSZMediaGlobalConfig.class}, booleanClass)).booleanValue() ? 1 : 0;
            } else {
                SSZMediaAlbumConfig albumConfig = config.getAlbumConfig();
                if (albumConfig != null && albumConfig.getSelectMediaVCProcessingPageType() == 1) {
                    toCropPage = 1;
                } else {
                    toCropPage = 0;
                }
            }
            // When the media cannot be selected the method returns true and opens no page.
            if (canSelectMedia(localMedia)) {
                if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[]{localMedia,
                        new Byte((byte) toTrimmerPage), new Byte((byte) toCropPage)}, this,
                        SSZNewMediaFragment.perfEntry, false, 80,
                        new Class[]{SSZLocalMedia.class, booleanClass, booleanClass}, void.class)) {
                    ShPerfC.perf(new Object[]{localMedia, new Byte((byte) toTrimmerPage),
                            new Byte((byte) toCropPage)}, this, SSZNewMediaFragment.perfEntry, false, 80,
                            new Class[]{SSZLocalMedia.class, booleanClass, booleanClass}, void.class);
                    return result;
                }
                MediaLog.i("SSZNewMediaFragment",
                        "handleAlbumSingleSelectImageClick, toTrimmerPage: " + (toTrimmerPage != 0)
                        + "  checkToFittingRoomCropPage = " + (toCropPage != 0));
                // Trimming takes priority over cropping; a media flagged for both only goes to the
                // trimmer.
                if (toTrimmerPage != 0) {
                    SSZTrimEntranceBean bean = new SSZTrimEntranceBean();
                    bean.localMedia = localMedia;
                    bean.fromSource = 1;
                    bean.trackFromSource = 0;
                    bean.minDuration = getGlobalConfig().getAlbumConfig().getMinDuration();
                    bean.maxDuration = getGlobalConfig().getAlbumConfig().getMaxDuration();
                    bean.jobId = getGlobalConfig().getJobId();
                    bean.subPageName = "SSZNewMediaFragment";
                    bean.leftResId = com.dalveren.vn.R.drawable.media_sdk_ic_library_back_red;
                    TrimmerLauncher.launch(getActivity(), bean);
                } else if (toCropPage != 0) {
                    SSZMediaFittingRoomCropData data = new SSZMediaFittingRoomCropData();
                    data.setImgPath(localMedia.getPath());
                    if (getActivity() != null) {
                        if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[]{localMedia,
                                data, ""}, this, SSZNewMediaFragment.perfEntry, false, 59,
                                new Class[]{SSZLocalMedia.class, SSZMediaFittingRoomCropData.class, String.class},
                                void.class)) {
                            ShPerfC.perf(new Object[]{localMedia, data, ""}, this, SSZNewMediaFragment.perfEntry, false,
                                    59,
                                    new Class[]{SSZLocalMedia.class, SSZMediaFittingRoomCropData.class, String.class},
                                    void.class);
                        } else {
                            SSZPhotoPickerConfig pickerConfig = PhotoPickerConfigManager.Companion
                                    .getConfig(getGlobalConfig().getJobId());
                            // Compression is needed only when a positive max length is configured
                            // and either side exceeds it; a max length of 0 or less skips straight
                            // to cropping.
                            if (pickerConfig != null && pickerConfig.getMaxLength() > 0 && (localMedia.getWidth()
                                    > pickerConfig.getMaxLength() || localMedia.getHeight() > pickerConfig.getMaxLength())) {
                                // Oversized images are compressed before cropping
                                int maxLength = pickerConfig.getMaxLength();
                                if (SSZNewMediaFragment.perfEntry == null
                                        || !(Boolean) ShPerfB.perf(new Object[]{localMedia, data,
                                        new Integer(maxLength), ""}, this, SSZNewMediaFragment.perfEntry, false, 64,
                                        new Class[]{SSZLocalMedia.class, SSZMediaFittingRoomCropData.class, intClass,
                                        String.class}, void.class)[0]) {
                                    ArrayList<SSZLocalMedia> list = new ArrayList<>();
                                    list.add(localMedia);
                                    MediaCompressTask compressTask = new MediaCompressTask(getActivity(),
                                            0, getGlobalConfig().getJobId());
                                    // The callback holds the crop data and media so cropping can
                                    // continue once compression finishes.
                                    compressTask.callback = new FittingRoomCompressCallback(this, data, localMedia);
                                    compressTask.mediaList = list;
                                    // For a max length of 1080 the suffix is "_1080" and the
                                    // target box is 1080 by 1080, with 1082 as the third bound.
                                    String suffix = androidx.appcompat.widget.v.a("_", maxLength);
                                    compressTask.targetInfo = new CompressTargetInfo(maxLength, maxLength,
                                            maxLength + 2, "", true, suffix);
                                    compressTask.start();
                                }
                            } else {
                                SSZMediaFittingRoomCropActivity.Companion.start(getActivity(), data, getGlobalConfig(),
                                        "photo_library_page");
                            }
                        }
                    }
                } else {
                    selectSingleMedia(localMedia);
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void initData() {
        IAFz3z perfEntry = SSZNewMediaFragment.perfEntry;
        if (perfEntry != null
                && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 100, new Class[0], void.class)[0]) {
            return;
        }
        FragmentActivity activity = getActivity();
        // Registers this fragment as a page listener with whichever host activity holds it; the
        // add-clip activity keeps a single listener, which replaces any earlier one.
        if (activity instanceof SSZMediaActivity) {
            SSZMediaActivity mediaActivity = (SSZMediaActivity) activity;
            Objects.requireNonNull(mediaActivity);
            if (ShPerfC.checkNotNull(SSZMediaActivity.perfEntry) && ShPerfC.on(new Object[]{this}, mediaActivity,
                    SSZMediaActivity.perfEntry, false, 11, new Class[]{MediaPageListener.class},
                    void.class)) {
                ShPerfC.perf(new Object[]{this}, mediaActivity, SSZMediaActivity.perfEntry, false, 11,
                        new Class[]{MediaPageListener.class}, void.class);
            } else {
                mediaActivity.pageListeners.add(this);
            }
        } else if (activity instanceof SSZMediaTemplateOneClipAlbumActivity) {
            SSZMediaTemplateOneClipAlbumActivity templateActivity = (SSZMediaTemplateOneClipAlbumActivity) activity;
            Objects.requireNonNull(templateActivity);
            IAFz3z templatePerfEntry = SSZMediaTemplateOneClipAlbumActivity.perfEntry;
            if (templatePerfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{this}, templateActivity,
                    templatePerfEntry, false, 4, new Class[]{MediaPageListener.class}, void.class)[0]) {
                templateActivity.pageListeners.add(this);
            }
        } else if (activity instanceof SSZMediaAlbumAddClipActivity) {
            ((SSZMediaAlbumAddClipActivity) activity).pageListener = this;
        }
        // The trimmer callback is registered under key 1 so trimmer results reach this fragment.
        TrimmerCallbackManager.getInstance().register(1, trimmerCallback);
        // Page-view and preview-entrance tracking fire here only for integration type 2, where the
        // album is entered automatically.
        if (getGlobalConfig().getGeneralConfig().getIntegrationType() == 2) {
            TrackHelper.getInstance()
                    .trackPageView(getGlobalConfig().getGeneralConfig().getBusinessId(), "video_library_page",
                    TrackParams.fromPage(getGlobalConfig().getJobId(), subPageName), getGlobalConfig().getJobId(),
                    false, true,
                    TrackParams.albumModeValue(getPickMode()),
                    TrackParams.integrationTypeValue(getGlobalConfig().getGeneralConfig().getIntegrationType()), "",
                    "auto_enter");
            if (PreviewChecker.isPreviewEnabled(getGlobalConfig().getJobId())) {
                TrackHelper.getInstance()
                        .trackPreviewEntrance(TrackParams.businessIdValue(getGlobalConfig().getGeneralConfig().getBusinessId()),
                        "video_library_page", TrackParams.fromPage(getGlobalConfig().getJobId(), subPageName),
                        getGlobalConfig().getJobId(), getTrackMediaType(), getTrackFromSource());
            }
        }
    }

    @Override
    public void initView() {
        IAFz3z viewPerfEntry = perfEntry;
        if (viewPerfEntry != null
                && (Boolean) ShPerfB.perf(new Object[0], this, viewPerfEntry, false, 103, new Class[0], void.class)[0]) {
            return;
        }
        // The flag is cleared before posting, so a repeated initView does not queue a second top
        // bar update; if the top bar is still null the flag stays set.
        if (pendingTopBarUpdate) {
            TopBarView topBar = this.topBar;
            if (topBar != null) {
                pendingTopBarUpdate = false;
                // Posting onto the top bar's view defers the update until the view has been laid
                // out on the main thread.
                topBar.getView().post(new Runnable() {
                    public static IAFz3z perfEntry;

                    @Override
                    public void run() {
                        IAFz3z runPerfEntry = perfEntry;
                        int onMainThread = 0;
                        if (runPerfEntry != null && (Boolean) ShPerfB.perf(new Object[0], this, runPerfEntry, false, 1,
                                new Class[0], void.class)[0]) {
                            return;
                        }
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        // Trace begin and end are only recorded when the runnable runs on the main
                        // looper.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            onMainThread = 1;
                        }
                        if (onMainThread != 0) {
                            RunnableTrace.begin("run",
                                    "com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$5", "runnable");
                        }
                        SSZNewMediaFragment.this.updateTopBar();
                        if (onMainThread != 0) {
                            RunnableTrace.end("run",
                                    "com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$5", "runnable");
                        }
                        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                                "java/lang/Object-com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$5");
                    }
                });
            }
        }
        // Mode 3 switches the list controller into multiple trimmer mode, if the controller exists
        // yet.
        if (albumMode == 3) {
            AlbumListController controller = albumListController;
            if (controller != null) {
                controller.multipleTrimmerMode = true;
            }
        }
    }

    /**
     * Returns false only when a low-resolution tip was shown or scheduled; every other path
     * returns true so the caller may proceed.
     */
    public final boolean handleSelectMediaLowResolutionTip(SSZLocalMedia media, boolean isSelect, int delayMillis) {
        if (SSZNewMediaFragment.perfEntry != null) {
            Object[] args = {media, new Byte(isSelect ? (byte) 1 : (byte) 0), new Integer(delayMillis)};
            IAFz3z perfEntry = SSZNewMediaFragment.perfEntry;
            Class[] types = new Class[3];
            types[0] = SSZLocalMedia.class;
            Class booleanClass = types[1] = boolean.class;
            types[2] = int.class;
            Object[] perfResult = ShPerfB.perf(args, this, perfEntry, false, 94, types, booleanClass);
            if ((Boolean) perfResult[0]) {
                return (Boolean) perfResult[1];
            }
        }
        if (media == null) {
            return true;
        }
        if (!media.isVideo()) {
            return true;
        }
        if (!getGlobalConfig().getAlbumConfig().isShowLowResolutionTip()) {
            return true;
        }
        // Selecting an already selected video in a multi-select album shows no tip again.
        if (isSelect && getGlobalConfig().getAlbumConfig().getMaxCount() > 1 && isMediaSelected(media)) {
            MediaLog.w("SSZNewMediaFragment",
                    unnamed.StringBuilderFactory.create("handleSelectMediaLowResolutionTip, getMaxCount: ")
                    .append(getGlobalConfig().getAlbumConfig().getMaxCount()).toString());
            return true;
        }
        MediaLog.i("SSZNewMediaFragment",
                unnamed.StringBuilderFactory.create("handleSelectMediaLowResolutionTip, path: ").append(media.getPath())
                .append(", width: ").append(media.getWidth()).append(", height: ").append(media.getHeight())
                .toString());
        // A zero width or height means the size is unknown, so the check is skipped and the media
        // is accepted.
        if (media.getWidth() != 0 && media.getHeight() != 0) {
            Pair pair = LowResolutionChecker.check(media);
            if ((Boolean) pair.first) {
                // A delay of zero or less shows the toast right away; a positive delay posts it as
                // a task.
                if (delayMillis <= 0) {
                    ToastUtils.show(getContext(),
                            AppResources.getString(com.dalveren.vn.R.string.media_sdk_toast_library_low_resolution_new,
                            pair.second));
                } else {
                    postDelayedTask(new LowResolutionToastTask(this, pair), delayMillis);
                }
                return false;
            }
        }
        return true;
    }

    public final void dismissPreviewDialog() {
        IAFz3z perfEntry = SSZNewMediaFragment.perfEntry;
        if (perfEntry != null
                && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 97, new Class[0], void.class)[0]) {
            return;
        }
        PreviewDialog previewDialog = this.previewDialog;
        if (previewDialog != null) {
            previewDialog.dismiss();
        }
    }

    public final void hideTipView() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 98, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 98, new Class[0], void.class);
            return;
        }
        View view = tipView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
