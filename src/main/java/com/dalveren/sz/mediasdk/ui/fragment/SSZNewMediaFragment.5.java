package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaJobManager;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.badge.SSZMediaTemplateCardModel;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.editpage.multimediafilesv2.MultiImageItem;
import com.dalveren.sz.mediasdk.endpoint.FeatureSwitch;
import com.dalveren.sz.mediasdk.external.ExternalTracker;
import com.dalveren.sz.mediasdk.keyevent.KeyEventReporter;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.VideoMetaReader;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaScaleUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.preview.PreviewChecker;
import com.dalveren.sz.mediasdk.template.oneclip.OneClipBuilder;
import com.dalveren.sz.mediasdk.template.oneclip.OneClipTemplate;
import com.dalveren.sz.mediasdk.template.oneclip.TemplateOneClipButtonGuideHelper;
import com.dalveren.sz.mediasdk.template.oneclip.interceptors.OneClipInterceptorCallback;
import com.dalveren.sz.mediasdk.track.trackv3.MediaTrackInfoHelper;
import com.dalveren.sz.mediasdk.track.trackv3.TrackPageHelper;
import com.dalveren.sz.mediasdk.ui.inter.MediaPageInterface;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionTask;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionUtils;
import com.dalveren.sz.mediasdk.ui.uti.SelectedMediaHelper;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPreviewBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPreviewBottomBarViewV2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.OnBottomEventCallBack;
import com.dalveren.sz.mediasdk.util.JobConfigHelper;
import com.dalveren.sz.mediasdk.util.MediaConfigChecker;
import com.dalveren.sz.mediasdk.util.MediaTypeUtils;
import com.dalveren.sz.mediasdk.util.track.MediaListTrackTask;
import com.dalveren.sz.mediasdk.util.track.NextClickTrackTask;
import com.dalveren.sz.mediasdk.util.track.OneClipTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackTypeUtils;
import com.dalveren.sz.mediauicomponent.dialog.ProgressDialog;
import com.dalveren.sz.mediauicomponent.dialog.TipDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SSZNewMediaFragment extends MediaBaseFragment implements MediaPageInterface {
    public MediaSelectPresenter presenter;
    public List<SSZLocalMedia> mediaList;
    public MusicInfo musicInfo;
    public ProgressDialog progressDialog;
    public TipDialog bottomDialog;
    public Runnable pendingAction;
    public int fromSource;
    public BottomBarView bottomBar;
    public SSZMediaTemplateCardModel templateCardModel = null;
    public int albumMode = 1;
    public String pageSource = "";
    public boolean isSkipTips = false;
    public FrameLayout frameContainer = null;
    public OneClipTemplate oneClipData = null;
    public long eachImportDurationLimit = 10 * 60 * 1000L;
    public boolean isExporting = false;
    public HashMap<String, String> extraParams = new HashMap<>();

    /**
     * 创建底部已选媒体栏，并监听其事件
     */
    @Override
    public View onCreateBottomView() {

        boolean aiVideoSelectEnabled;
        // AI video select and one-clip are both turned off for multi-photo updates. One-clip is
        // also turned off in album mode 3.
        if (MediaConfigChecker.Companion.isAiVideoSelectEnabled(getGlobalConfig().getJobId()) && !isMultiPhotoUpdate()) {
            aiVideoSelectEnabled = true;
        } else {
            aiVideoSelectEnabled = false;
        }

        boolean oneClipSwitchOn;
        if (MediaConfigChecker.isOneClipEnabled(getGlobalConfig().getJobId()) && !isMultiPhotoUpdate() && albumMode != 3) {
            oneClipSwitchOn = true;
        } else {
            oneClipSwitchOn = false;
        }

        // Order decides the bottom bar. The preview bar wins over albumMode 2, and only the edit
        // bar can host the one-clip guide.
        if (getGlobalConfig() != null && PreviewChecker.isPreviewEnabled(getGlobalConfig().getJobId())) {
            bottomBar = new MediaPreviewBottomBarView(getContext());
        } else if (albumMode == 2) {
            bottomBar = new MediaPreviewBottomBarViewV2(getContext());
        } else {
            MediaEditBottomBarView editBottomBar = new MediaEditBottomBarView(getContext());
            if (oneClipSwitchOn) {
                TemplateOneClipButtonGuideHelper templateButtonGuideHelper = TemplateOneClipButtonGuideHelper.Companion.getInstance();
                if (templateButtonGuideHelper != null) {
                    // 提示浮层容器按需加载
                    if (frameContainer == null) {
                        View view = getView();
                        if (view != null) {
                            frameContainer = (FrameLayout) ((ViewStub) view.findViewById(com.dalveren.vn.R.id.vs_tool_tip_container))
                                    .inflate();
                        }
                    }
                    templateButtonGuideHelper.container = frameContainer;
                    editBottomBar.setTemplateOneClipButtonGuideHelper(templateButtonGuideHelper);
                }
            }
            bottomBar = editBottomBar;
        }
        // The log labels are loose: "mediaType" is the pick mode, "maxCount" is the remaining
        // count, and "isMultiVideo" is the AI video select flag.
        MediaLog.debug("SSZNewMediaFragment",
                String.format(Locale.CHINA, "create MediaPickMediaBottomBarView by mediaType: %d, maxCount: %d, isMultiVideo: %d", getPickMode(), getRemainingCount(), aiVideoSelectEnabled ? 1 : 0));
        bottomBar.init(albumMode, getPickMode(), getRemainingCount(), fromSource, aiVideoSelectEnabled, oneClipSwitchOn, isMultiPhotoUpdate(), getGlobalConfig(), subPageName);
        bottomBar.setOnBottomEventCallBack(new OnBottomEventCallBack() {
            @Override
            public void onMediaItemClick(MediaEditBottomBarEntity entity, int position) {

                MediaLog.debug("SSZNewMediaFragment",
                        "OnBottomEventCallBack onMediaItemClick: " + position + " MediaEditBottomBarEntity: " + entity.toString());
                SSZNewMediaFragment fragment = SSZNewMediaFragment.this;
                // Any picture type that does not start with "image" is reported as video.
                String mediaType = entity.getPictureType().startsWith("image") ? "photo" : "video";
                String jobId = fragment.getGlobalConfig().getJobId();
                ((ExternalTracker) fragment.tracker).reportMediaItemClick(jobId, mediaType, "", true);
                fragment.previewMedia(position);

            }

            @Override
            public void onNextClick() {

                MediaLog.debug("SSZNewMediaFragment",
                        "OnBottomEventCallBack onNextClick.");
                SSZNewMediaFragment fragment = SSZNewMediaFragment.this;

                // 埋点：下一步点击
                JsonArray mediaArray = new JsonArray();
                // mediaList is read without a null check here, although onOneClipClick guards its
                // size with one.
                for (SSZLocalMedia media : fragment.mediaList) {
                    JsonObject mediaObject = new JsonObject();
                    String type = "image";
                    if (!media.getPictureType().startsWith("image")) {
                        type = "video";
                    }
                    mediaObject.addProperty("media_type", type);
                    mediaObject.addProperty("video_duration", media.getDuration());
                    // A negative rotation means it has not been read yet. Only videos read the
                    // file metadata, and the rotation is stored back on the media object so later
                    // calls do not read the file again.
                    if (media.getPictureType().startsWith("video") && media.getRotation() < 0) {
                        media.setRotation(VideoMetaReader.read(media.getPath()).rotation);
                    }
                    mediaObject.addProperty("media_scale",
                            MediaScaleUtils.getMediaScale(media.getPictureType(),
                                    media.getWidth(), media.getHeight(), media.getRotation()));
                    mediaArray.add(mediaObject);
                }
                String jobId = fragment.getGlobalConfig().getJobId();
                SSZMediaAlbumConfig albumConfig = JobConfigHelper.getAlbumConfig(jobId);
                String pageName;
                // A null album config, or one allowing more than photos, is reported as the video
                // library page.
                if (albumConfig != null && MediaTypeUtils.isPhotoOnly(albumConfig.getMediaType())) {
                    pageName = "photo_library_page";
                } else {
                    pageName = "video_library_page";
                }
                SSZMediaGeneralConfig generalConfig = JobConfigHelper.getGeneralConfig(jobId);
                SSZMediaJob job = MediaJobManager.getInstance().getJob(jobId);
                int useTextCount;
                int userStickerCount;
                // When no job exists for the id, both text and sticker counts are reported as 0.
                if (job != null) {
                    useTextCount = job.getUseTextCount();
                    userStickerCount = job.getUserStickerCount();
                } else {
                    userStickerCount = 0;
                    useTextCount = 0;
                }
                // Business id "1003" skips the media list and next-click events. The library
                // next-click event below is still sent for every business.
                if (!"1003".equals(fragment.getGlobalConfig().getGeneralConfig().getBusinessId())) {
                    TrackHelper trackHelper = TrackHelper.getInstance();
                    String businessId = fragment.getGlobalConfig().getGeneralConfig().getBusinessId();
                    String prePage = TrackPageHelper.INSTANCE.getPrePage(jobId, fragment.subPageName);
                    int size = fragment.mediaList.size();
                    String shopID = generalConfig.getShopID();
                    int accountType = generalConfig.getAccountType();
                    long userID = generalConfig.getUserID();
                    long sellerUserID = generalConfig.getSellerUserID();
                    trackHelper.trackEvents(new MediaListTrackTask(trackHelper, jobId, mediaArray),
                            new NextClickTrackTask(trackHelper, businessId, pageName, prePage, jobId, size, useTextCount,
                                    userStickerCount, shopID, accountType, userID, sellerUserID));
                }
                TrackHelper trackHelper = TrackHelper.getInstance();
                int businessType = JobConfigHelper.getTrackBusinessType(jobId);
                String prePage = TrackPageHelper.INSTANCE.getPrePage(jobId, fragment.subPageName);
                // The total duration includes the media that was selected beforehand, not only
                // this page's list. It is cast from long to int.
                int totalDuration = (int) SelectedMediaHelper.getTotalDuration(fragment.mediaList,
                        SelectedMediaHelper.getPreSelectedMedia(fragment.getGlobalConfig()));
                int size = fragment.mediaList.size();
                MediaTrackInfoHelper trackInfoHelper = MediaTrackInfoHelper.INSTANCE;
                trackHelper.trackLibraryNextClick(businessType, pageName, prePage, jobId, totalDuration, size,
                        trackInfoHelper.getMediaTypeList(fragment.mediaList),
                        trackInfoHelper.getMediaSourceList(fragment.mediaList), fragment.getTrackExtraInfo());

                if (fragment.isMultiPhotoUpdate()) {
                    // 与已发布的多图结果对比，判断选择是否有变化
                    String currentJobId = fragment.getGlobalConfig().getJobId();
                    ArrayList<SSZLocalMedia> selectedList = fragment.presenter.selectedMediaList;
                    ArrayList<SSZLocalMedia> newMediaList = new ArrayList<>();
                    boolean changed;
                    // fromSource is negated here, so whenever it is zero or positive, any
                    // selection size passes this check. If the check fails, the selection counts
                    // as unchanged and the page finishes with RESULT_OK.
                    if (selectedList.size() > -fragment.fromSource) {
                        List<MultiImageItem> oldItems = SSZMediaManager.getInstance()
                                .getMultiImagePostResult(fragment.getGlobalConfig().getJobId()).items;
                        // A change in count marks the selection as changed, but the loop below
                        // still runs so that newly added paths are collected for compression.
                        if (selectedList.size() != oldItems.size()) {
                            MediaLog.info("SSZNewMediaFragment",
                                    "multi photo info change,size change ,new size:" + selectedList.size()
                                            + ",old size:" + oldItems.size());
                            changed = true;
                        } else {
                            changed = false;
                        }
                        if (selectedList.size() > 0) {
                            for (SSZLocalMedia media : selectedList) {
                                String path = media.getPath();
                                int position = media.position;
                                boolean found = false;
                                for (MultiImageItem item : oldItems) {
                                    // Items are matched by path only. Each selected path stops at
                                    // the first old item with the same path. Old items that are no
                                    // longer selected are caught only by the size check above.
                                    if (!Objects.equals(item.path, path)) {
                                        continue;
                                    }
                                    // The same path at a different index still counts as a change,
                                    // but that media is not added to newMediaList. Only media
                                    // whose path is new goes through the low-resolution check and
                                    // compression.
                                    if (position != item.index) {
                                        MediaLog.info("SSZNewMediaFragment",
                                                "multi photo info change index,path:" + path + ",new index:" + position
                                                        + ",old index:" + item.index);
                                        changed = true;
                                    }
                                    found = true;
                                    break;
                                }
                                if (!found) {
                                    MediaLog.info("SSZNewMediaFragment",
                                            "multi photo info change add new path:" + path);
                                    newMediaList.add(media);
                                    changed = true;
                                }
                            }
                        }
                    } else {
                        changed = false;
                    }
                    if (!changed) {
                        Intent intent = new Intent();
                        intent.putExtra("multi_photo_info_change", false);
                        intent.putExtra("multi_photo_update_result", true);
                        Activity activity = fragment.getActivity();
                        // setResult and finish are skipped when the activity is gone or already
                        // finishing. In that case no result is delivered.
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    } else {
                        // The loading indicator is shown before the low-resolution task starts.
                        // Hiding it is left to that task's path.
                        fragment.showLoading();
                        ArrayList<SSZLocalMedia> compressList = new ArrayList<>();
                        int lowResolutionCount = 0;
                        // Counting and compression only cover the newly added media. Media that
                        // was already posted is not checked again.
                        for (int i = 0; i < newMediaList.size(); i++) {
                            if (LowResolutionUtils.isLowResolution(newMediaList.get(i), false)) {
                                lowResolutionCount++;
                            }
                            if (LowResolutionUtils.needsCompress(currentJobId, newMediaList.get(i))) {
                                compressList.add(newMediaList.get(i));
                            }
                        }
                        LowResolutionTask task = new LowResolutionTask(fragment.getContext(),
                                lowResolutionCount, currentJobId);
                        // The callback receives both newMediaList and the full selectedList, so it
                        // can rebuild the result after the task finishes. The compress list is
                        // assigned before start() so that the task sees it.
                        task.callback = new MultiPhotoUpdateCallback(fragment, newMediaList, task, currentJobId, selectedList);
                        task.compressList = compressList;
                        task.start();
                    }
                } else {
                    fragment.jumpToEditPage(fragment.presenter.selectedMediaList);
                }

            }

            @Override
            public void onOneClipClick() {

                SSZMediaGlobalConfig config = SSZNewMediaFragment.this.getGlobalConfig();

                // 埋点：相册-点击完成按钮
                int imageCount = 0;
                int videoCount = 0;
                for (SSZLocalMedia media : mediaList) {
                    if (media.isVideo()) {
                        videoCount++;
                    } else {
                        imageCount++;
                    }
                }
                // Counts are reported as strings, in the order images then videos. Anything that
                // is not video counts as an image.
                KeyEventReporter.INSTANCE.report("FinishSelectAssets", new String[]{imageCount + "", videoCount + ""});

                oneClipData = new OneClipBuilder(config, mediaList,
                        new OneClipInterceptorCallback() {

                            @Override
                            public void onStage(int stage, Object... extras) {
                                // Start of the export progress range. It stays at 0.4 when the
                                // template was preloaded, and drops to 0.2 otherwise so the
                                // remaining range covers more of the bar.
                                float baseProgress = 0.4f;
                                switch (stage) {
                                    case 1: {
                                        SSZMediaGlobalConfig globalConfig = SSZNewMediaFragment.this.getGlobalConfig();
                                        if (globalConfig != null) {
                                            OneClipTracker.Holder.INSTANCE.trackStart(globalConfig.getJobId(), "");
                                        }
                                        // 显示一键成片加载弹窗
                                        SSZNewMediaFragment fragment = SSZNewMediaFragment.this;
                                        Context context = fragment.getContext();
                                        if (context != null) {
                                            if (FeatureSwitch.isTipDialogEnabled()) {
                                                // Each dialog is created once and reused across
                                                // clicks. The listener is attached only when the
                                                // dialog is created.
                                                if (fragment.bottomDialog == null) {
                                                    fragment.bottomDialog = new TipDialog(context);
                                                    fragment.bottomDialog.setListener(new OneClipTipDialogListener(fragment));
                                                }
                                                if (!fragment.bottomDialog.isShowing()) {
                                                    fragment.bottomDialog.show();
                                                }
                                            } else {
                                                if (fragment.progressDialog == null) {
                                                    fragment.progressDialog = new ProgressDialog(context);
                                                    fragment.progressDialog.setListener(new OneClipProgressDialogListener(fragment));
                                                }
                                                if (!fragment.progressDialog.isShowing()) {
                                                    // The media list and the starting 0.4 progress are
                                                    // set only when the dialog is not already showing,
                                                    // so an open dialog keeps its current state.
                                                    fragment.progressDialog.setMediaList(fragment.mediaList);
                                                    fragment.progressDialog.setProgress(0.4f);
                                                    fragment.progressDialog.show();
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case 3: {
                                        OneClipTemplate template = SSZNewMediaFragment.this.oneClipData;
                                        // A non-preloaded template sets the bar back to 0.2. This
                                        // lines up with the 0.2 base that stage 5 uses for
                                        // non-preloaded templates.
                                        if (template != null && !template.isPreloaded) {
                                            SSZNewMediaFragment.updateOneClipProgress(SSZNewMediaFragment.this, 0.2f);
                                        }
                                        break;
                                    }
                                    case 5: {
                                        // 显示进度
                                        OneClipTemplate template = SSZNewMediaFragment.this.oneClipData;
                                        boolean preloaded = template != null && template.isPreloaded;
                                        // Stage 5 is only handled when extras holds exactly one
                                        // Integer. Any other payload leaves the progress where it
                                        // is.
                                        if (extras != null && extras.length == 1 && extras[0] instanceof Integer) {
                                            if (!preloaded) {
                                                baseProgress = 0.2f;
                                            }
                                            // The percentage in extras[0] is divided by 100 and
                                            // clamped to 0..1, then mapped onto the part of the
                                            // bar above baseProgress. Example: 50 with a template
                                            // that is not preloaded gives 0.8 × 0.5 + 0.2 = 0.6;
                                            // the same 50 with a preloaded template gives 0.6 ×
                                            // 0.5 + 0.4 = 0.7.
                                            float progress = Math.max(0.0f, Math.min(1.0f, (Integer) extras[0] / 100.0f));
                                            SSZNewMediaFragment.updateOneClipProgress(SSZNewMediaFragment.this,
                                                    (1.0f - baseProgress) * progress + baseProgress);
                                        }
                                        break;
                                    }
                                    case 11:
                                        if (extras != null && extras.length == 1 && extras[0] instanceof Runnable) {
                                            // The runnable is stored for later rather than run
                                            // here.
                                            SSZNewMediaFragment.this.pendingAction = (Runnable) extras[0];
                                        }
                                        break;
                                    case 13:
                                        SSZNewMediaFragment.dismissOneClipDialog(SSZNewMediaFragment.this);
                                        // The dialog is closed before isExporting is set, and
                                        // stage 13 shows no message. Stages 7 and 8 close the
                                        // dialog and show a failure or network toast instead.
                                        SSZNewMediaFragment.this.isExporting = true;
                                        break;
                                    case 7:
                                        SSZNewMediaFragment.dismissOneClipDialog(SSZNewMediaFragment.this);
                                        showMessage(ResourceUtils.getString(com.dalveren.vn.R.string.media_sdk_proceeding_failed));
                                        break;
                                    case 8:
                                        SSZNewMediaFragment.dismissOneClipDialog(SSZNewMediaFragment.this);
                                        showMessage(ResourceUtils.getString(com.dalveren.vn.R.string.media_sdk_tip_network_error));
                                        break;
                                    case 9: {
                                        SSZMediaGlobalConfig globalConfig = SSZNewMediaFragment.this.getGlobalConfig();
                                        if (globalConfig != null) {
                                            String jobId = globalConfig.getJobId();
                                            OneClipTracker oneClipTracker = OneClipTracker.Holder.INSTANCE;
                                            OneClipTemplate template = SSZNewMediaFragment.this.oneClipData;
                                            // templateId and templateName are read from
                                            // oneClipData separately, and each read is
                                            // null-checked, because the field can be null at
                                            // either point.
                                            String templateId = template == null ? null : template.getTemplateId();
                                            TrackPageHelper pageHelper = TrackPageHelper.INSTANCE;
                                            String pageName = pageHelper.formatPageName(SSZNewMediaFragment.this.getPageName());
                                            String prePage = pageHelper.getPrePage(jobId, SSZNewMediaFragment.this.subPageName);
                                            OneClipTemplate latestTemplate = SSZNewMediaFragment.this.oneClipData;
                                            oneClipTracker.trackResult(jobId, templateId, pageName, prePage,
                                                    latestTemplate == null ? null : latestTemplate.templateName, true);
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public boolean isAborted() {
                                // The build counts as aborted whenever the fragment is not
                                // resumed, for example once the page is paused.
                                return !SSZNewMediaFragment.this.isResumed();
                            }

                            public final void showMessage(String message) {
                                SSZNewMediaFragment.this.showToast(message);
                            }

                            @Override
                            public FragmentActivity getActivity() {
                                return SSZNewMediaFragment.this.getActivity();
                            }

                        })
                        .build(albumMode == 2 ? "" : "SSZNewMediaFragment",
                                true, albumMode == 2 ? null : musicInfo,
                                null, null, null);

                // The click is tracked after build() has been called, and only when a global
                // config exists. The size is 0 for a null list.
                if (config != null) {
                    TrackPageHelper pageHelper = TrackPageHelper.INSTANCE;
                    TrackHelper.getInstance().trackOneClipClick(
                            JobConfigHelper.getTrackBusinessType(config.getJobId()),
                            pageHelper.formatPageName(SSZNewMediaFragment.this.getPageName()),
                            pageHelper.getPrePage(config.getJobId(), SSZNewMediaFragment.this.subPageName),
                            config.getJobId(),
                            mediaList == null ? 0 : mediaList.size(),
                            pageSource);
                }
            }

            @Override
            public void onOneClipShow() {

                SSZMediaGlobalConfig config = SSZNewMediaFragment.this.getGlobalConfig();
                if (config != null) {
                    TrackPageHelper pageHelper = TrackPageHelper.INSTANCE;
                    TrackHelper.getInstance().trackOneClipShow(
                            JobConfigHelper.getTrackBusinessType(config.getJobId()),
                            pageHelper.formatPageName(SSZNewMediaFragment.this.getPageName()),
                            pageHelper.getPrePage(config.getJobId(), SSZNewMediaFragment.this.subPageName),
                            config.getJobId(),
                            pageSource);
                }
            }

            @Override
            public void onRemoveMediaItem(MediaEditBottomBarEntity entity, int position) {

                MediaLog.debug("SSZNewMediaFragment",
                        "OnBottomEventCallBack onRemoveMediaItem: " + position + " MediaEditBottomBarEntity: " + entity.toString());
                SSZNewMediaFragment fragment = SSZNewMediaFragment.this;
                String mediaType;
                if (entity.getPictureType().startsWith("image")) {
                    mediaType = "photo";
                } else {
                    mediaType = "video";
                }
                String jobId = fragment.getGlobalConfig().getJobId();
                ((ExternalTracker) fragment.tracker).reportMediaItemRemove(jobId, mediaType, "");
                TrackPageHelper pageHelper = TrackPageHelper.INSTANCE;
                // The index is looked up before removal, so it is the position of the item before
                // it is taken out.
                TrackHelper.getInstance().trackMediaCancel(
                        TrackTypeUtils.toBusinessType(JobConfigHelper.getBusinessId(fragment.getGlobalConfig().getJobId())),
                        pageHelper.formatPageName(fragment.getPageName()),
                        pageHelper.getPrePage(jobId, fragment.subPageName),
                        jobId,
                        (int) entity.getDuration(),
                        "bottom_cancel_click",
                        SelectedMediaHelper.indexOfPath(fragment.mediaList, entity.getPath()),
                        mediaType);

                // 从已选列表中移除第一个路径相同的媒体
                String path = entity.getPath();
                Iterator<SSZLocalMedia> iterator = fragment.mediaList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getPath().equals(path)) {
                        iterator.remove();
                        break;
                    }
                }
                fragment.refreshMediaList();
                fragment.bottomBar.updateSelectedMedia(fragment.mediaList, fragment.getGlobalConfig());

            }
        });
        // While the template guide can be shown, the bar is built and initialised but kept hidden.
        if (canShowTemplateGuide()) {
            bottomBar.getView().setVisibility(View.GONE);
        }
        // The next button text starts at a count of 0 before the first refresh.
        bottomBar.setNextText(0);
        bottomBar.refresh();
        return bottomBar.getView();
    }

    public interface MediaCallback {

        void onMediaChecked(SSZLocalMedia media, boolean isCheckedNum);

        void onFinished(boolean isManualUpEnable);
    }

}
