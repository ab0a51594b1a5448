package com.dalveren.sz.mediasdk.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.sdk.modules.UserModule;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sz.mediacamera.video.resource.mmc.ResourceLogUtils;
import com.dalveren.sz.mediaeffect.core.effect.renders.mmc.EffectLogUtils;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.album.preview.repo.PreviewRepository;
import com.dalveren.sz.mediasdk.badge.GuideCardLoader;
import com.dalveren.sz.mediasdk.badge.GuideCardResultHandler;
import com.dalveren.sz.mediasdk.badge.SSZMediaTemplateCardModel;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.MediaTypeHelper;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggles;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.mediasdk.template.TemplateGuideStore;
import com.dalveren.sz.mediasdk.ui.activity.album.SSZMediaAlbumAddClipActivity;
import com.dalveren.sz.mediasdk.ui.inter.FragmentInteractor;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionUtils;
import com.dalveren.sz.mediasdk.ui.uti.SelectionChecker;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderWindow;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaGallery;
import com.dalveren.sz.mediasdk.ui.view.topbar.TopBarView;
import com.dalveren.sz.mediasdk.util.MediaConfigChecker;
import com.dalveren.sz.mediasdk.util.MediaJobUtils;
import com.dalveren.vn.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Album page fragment: loads folders and media, checks whether each item may be selected, and asks
 * for the library page guide card. Most methods first offer the call to perfEntry under a fixed
 * index and return its result when the hook takes it.
 */
public class SSZNewMediaFragment extends BaseMediaFragment implements FragmentInteractor {

    // Hook entry; when set, a patched implementation may take over a method.
    public static IAFz3z perfEntry;

    public int fromSource;
    public FolderWindow folderWindow;
    public List<SSZLocalMedia> mediaList;
    public interface MediaCallback {
		void onFinished(boolean fromResult);
		void onMediaChecked(SSZLocalMedia media, boolean isCountFull);
	}

	public BottomBarView bottomBar;
	public TopBarView topBar;
	public MediaGallery<MediaEditBottomBarEntity> bottomBarGallery;
	// Set once the library page card has been requested.
	public boolean allowVideo = false;
	// Set when a card request arrives before the presenter exists.
	public boolean allowMultiSelect = false;

    public SSZMediaTemplateCardModel guideCardInfo = null;

    public Map<String, Integer> mediaIndexMap = new HashMap<>();

	public MediaPresenter presenter;

	/**
	 * Folder names longer than this are shortened before they are shown as the top bar title.
	 */
	public int titleMaxLength = 16;

	/**
	 * Mode 3 is the trimmer album and mode 2 the template one-clip album; this is the only meaning
	 * the code here gives these values.
	 */
	public int albumMode = 1;
	/**
	 * Limits are in milliseconds: 10 * 60 * 1000 = 600000 ms, which is ten minutes.
	 */
	public long totalDurationLimit = 10 * 60 * 1000;
	public long eachImportDurationLimit = 10 * 60 * 1000;
    public long trimmerAllAssetMaxDuration = 10 * 60 * 1000;

    public List<SSZLocalMediaFolder> folderList;

    public ArrayList<String> selectedAssets = new ArrayList<>();

    // Maps the shortened title shown in the top bar to the full folder name.
    public HashMap<String, String> extraParams = new HashMap<>();

    @Override
    public void onLoadCallBack(String folderName, List<SSZLocalMedia> list) {
        // When the hook handles index 120, the presenter is not told about the loaded media.
        if (ShPerfA.perf(new Object[]{folderName, list}, this, perfEntry, false, 120,
                new Class[]{String.class, List.class}, void.class).on) {
            return;
        }
        if (folderName != null) {
            EffectLogUtils.logWithPrefix("Override onLoadCallBack: ", folderName, "SSZNewMediaFragment");
        } else {
            MediaLog.log("SSZNewMediaFragment", "Override onLoadCallBack: null");
        }
        // presenter must exist by now; this line does not check it for null.
        presenter.showMedia(folderName, list);
    }

    @Override
    public void onLoadFolderCallBack(List<SSZLocalMediaFolder> list) {
        IAFz3z perfEntry = SSZNewMediaFragment.perfEntry;
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{list}, this, perfEntry, false, 121,
                new Class[]{List.class}, void.class)[0]) {
            return;
        }
        MediaLog.log("SSZNewMediaFragment", "Override onLoadFolderCallBack.");
        if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[]{list}, this,
                SSZNewMediaFragment.perfEntry, false, 92, new Class[]{List.class}, void.class)) {
            ShPerfC.perf(new Object[]{list}, this, SSZNewMediaFragment.perfEntry, false, 92, new Class[]{List.class},
                    void.class);
        } else {
            // The list is kept even when no folder window exists yet.
            folderList = list;
            FolderWindow window = folderWindow;
            if (window != null) {
                window.bindFolders((ArrayList) list, getGlobalConfig().getAlbumConfig().getAlbumFolderName());
            }
            // If the first folder has no images, the title is disabled, so the user cannot open
            // the folder picker on an empty album.
            if (list != null && list.size() > 0 && list.get(0).getImageNum() == 0) {
                topBar.setTitleEnable(false);
            }
        }
    }

    @Override
    public void onLoadPartCallBack(String folderName, List<SSZLocalMedia> list, int part) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{folderName, list, new Integer(part)}, this,
                perfEntry, false, 124, new Class[]{String.class, List.class, int.class}, void.class)[0]) {
            return;
        }
        if (folderName != null) {
            EffectLogUtils.logWithPrefix("Override onLoadPartCallBack: ", folderName, "SSZNewMediaFragment");
        } else {
            MediaLog.log("SSZNewMediaFragment", "Override onLoadPartCallBack: null");
        }
        // Each shortened title maps back to its full folder name in extraParams, so a later lookup
        // by the displayed text finds the real folder.
        String limitString = TextViewUtils.getLimitString(folderName, titleMaxLength);
        topBar.getTitleTv().setText(limitString);
        extraParams.put(limitString, folderName);
        presenter.showPartMedia(folderName, list, part);
    }

    @Override
    public void onAlbumRefresh() {
        // Both hooks (128 and 147) can take over; local work runs only when neither does.
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 128, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 128, new Class[0], void.class);
            return;
        }
        if (!ShPerfA.perf(new Object[0], this, perfEntry, false, 147, new Class[0], void.class).on) {
            BottomBarView bar = this.bottomBar;
            if (bar != null) {
                // The bottom bar is reset before the presenter reloads, so old selections are not
                // shown over the new data.
                bar.reset();
            }
            MediaPresenter mediaPresenter = presenter;
            if (mediaPresenter != null) {
                mediaPresenter.onAlbumRefresh();
            }
        }
    }

    /**
     * Requests the library page guide card at most once per fragment. It runs only when no card
     * was requested before, the album is not in mode 2, multiple-video features are on for the
     * job, the user has not clicked the card, and both template toggles and the source allow it.
     */
    public void requestLibraryPageCard() {
        IAFz3z perfEntry = SSZNewMediaFragment.perfEntry;
        if (perfEntry != null
                && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 58, new Class[0], void.class)[0]) {
            return;
        }
        MediaPresenter mediaPresenter = presenter;
        // With no presenter yet, only a flag is set and nothing is reloaded or requested; the flag
        // records that a request came in early.
        if (mediaPresenter == null) {
            allowMultiSelect = true;
            return;
        }
        if (mediaPresenter != null) {
            // This check always passes here, because a null presenter returned above.
            mediaPresenter.reloadMedia();
        }
        Object[] args = new Object[0];
        IAFz3z checkPerfEntry = SSZNewMediaFragment.perfEntry;
        Class[] paramTypes = new Class[0];
        Class<Boolean> returnType;
        Class booleanType = returnType = boolean.class;
        AFz2aModel model = ShPerfA.perf(args, this, checkPerfEntry, false, 111, paramTypes, returnType);
        boolean needRequest;
        if (model.on) {
            needRequest = (Boolean) model.result;
        } else if (allowVideo) {
            MediaLog.log("TemplateGuide",
                    "needRequestLibraryPageCardInfo: already requested, no need to request again");
            needRequest = false;
        } else if (albumMode == 2) {
            MediaLog.log("TemplateGuide",
                    "needRequestLibraryPageCardInfo: no need to request in template one clip album");
            needRequest = false;
        } else {
            SSZMediaGlobalConfig config = getGlobalConfig();
            if (config == null) {
                MediaLog.log("TemplateGuide", "needRequestLibraryPageCardInfo: globalConfig == null");
                needRequest = false;
            } else if (!MediaConfigChecker.checker.isMultipleVideoFeatures(config.getJobId())) {
                MediaLog.log("TemplateGuide",
                        "needRequestLibraryPageCardInfo: isMultipleVideoFeatures == false");
                needRequest = false;
            } else {
                // The clicked state is stored per user id; a user with no entry counts as not
                // clicked.
                long userId = ((UserModule) SdkRegistry.instance.userModule).getUserInfo().userId;
                TemplateGuideStore guideStore = TemplateGuideStore.INSTANCE;
                Object[] storeResult;
                boolean cardClicked;
                if (TemplateGuideStore.perfEntry != null
                        && (Boolean) (storeResult = ShPerfB.perf(new Object[]{new Long(userId)}, guideStore,
                        TemplateGuideStore.perfEntry, false, 10, new Class[]{long.class}, booleanType))[0]) {
                    cardClicked = (Boolean) storeResult[1];
                } else {
                    Map<Long, Boolean> clickedMap = TemplateGuideStore.guideCardClickedMap;
                    Boolean clicked = clickedMap.get(userId);
                    cardClicked = clicked != null ? clicked.booleanValue() : false;
                }
                if (cardClicked) {
                    MediaLog.log("TemplateGuide",
                            "needRequestLibraryPageCardInfo: guide card is already clicked");
                    needRequest = false;
                } else {
                    SSZMediaCameraConfig cameraConfig = config.getCameraConfig();
                    SSZMediaGeneralConfig generalConfig = config.getGeneralConfig();
                    if (cameraConfig != null && generalConfig != null) {
                        int cameraType = cameraConfig.getCameraType();
                        String rnSource = generalConfig.getRNSource();
                        boolean supportTemplate;
                        // Bit value 4 in the camera type marks template support. For example, type
                        // 5 (4 + 1) passes and type 3 does not.
                        if ((cameraType & 4) != 0) {
                            supportTemplate = true;
                        } else {
                            supportTemplate = false;
                        }
                        boolean templateOn = FeatureToggles.isTemplateOn();
                        boolean mmcSdkOn = FeatureToggles.isMmcSdkOn();
                        // Only these three source values may show the card; any other source,
                        // including null, gives false.
                        if (supportTemplate && templateOn && mmcSdkOn && ("home_header_tab".equals(rnSource)
                                || "add_product_guide".equals(rnSource)
                                || "affiliate_offer_detail".equals(rnSource))) {
                            needRequest = true;
                        } else {
                            needRequest = false;
                        }
                        ResourceLogUtils.appendAndLog(com.facebook.shopee.react.bridge.a_2.a(
                                "needRequestLibraryPageCardInfo: isSupportTemplate = ", supportTemplate,
                                ", isTemplateOn = ", templateOn, ", isMmcSDKOn = ").append(mmcSdkOn)
                                .append(" rnSource = ").append(rnSource).append(", result = "), needRequest,
                                "TemplateGuide");
                    } else {
                        ResourceLogUtils.appendAndLog(unnamed.LogTextBuilder.start(
                                "needRequestLibraryPageCardInfo: cameraConfig == null? ")
                                .append(cameraConfig == null).append(" generalConfig == null? "),
                                generalConfig == null, "TemplateGuide");
                        needRequest = false;
                    }
                }
            }
        }
        // If hook 139 takes over, allowVideo stays false, so a later call may request the card
        // again.
        if (needRequest) {
            IAFz3z loadPerfEntry = SSZNewMediaFragment.perfEntry;
            if (loadPerfEntry == null
                    || !(Boolean) ShPerfB.perf(new Object[0], this, loadPerfEntry, false, 139, new Class[0],
                    void.class)[0]) {
                SSZMediaGlobalConfig config = getGlobalConfig();
                GuideCardLoader loader = new GuideCardLoader(config.getJobId());
                TemplateCardListener listener = new TemplateCardListener(this);
                if (!ShPerfA.perf(new Object[]{listener}, loader, GuideCardLoader.perfEntry, false, 3,
                        new Class[]{GuideCardLoader.CardCallback.class}, void.class).on) {
                    MediaLog.log("TemplateGuide", "loadLibraryPageCard");
                    SSZMediaJob job = SSZMediaManager.getInstance().getJob(loader.jobId);
                    // Without a job or a guide provider, nothing is fetched, but allowVideo is
                    // still set below.
                    if (job != null && job.getGuideProvider() != null) {
                        job.getGuideProvider().fetchLibraryPageCard(new GuideCardResultHandler(loader, listener));
                    }
                }
                allowVideo = true;
            }
        }
    }

    /**
     * Only mode 3 fills the map; every other mode gets an empty map. Limits are in the units the
     * config and fields store.
     */
    public final Map<String, Object> buildAlbumParams() {
        IAFz3z perfEntry = SSZNewMediaFragment.perfEntry;
        if (perfEntry != null) {
            Object[] onResult = ShPerfB.perf(new Object[0], this, perfEntry, false, 70, new Class[0], Map.class);
            if ((Boolean) onResult[0]) {
                return (Map) onResult[1];
            }
        }

        HashMap<String, Object> param = new HashMap<>();
        if (albumMode == 3) {
            param.put("KEY_ALBUM_MODE", albumMode);
            param.put("key_total_duration_limit", totalDurationLimit);
            param.put("trimmer_all_asset_max_duration", trimmerAllAssetMaxDuration);
            param.put("trimmer_selected_assets", selectedAssets);
            param.put("key_each_import_duration_limit", eachImportDurationLimit);
            param.put("key_min_duration", getGlobalConfig().getAlbumConfig().getMinDuration());
            param.put("key_max_duration", getGlobalConfig().getAlbumConfig().getMaxDuration());
            param.put("key_max_count", getGlobalConfig().getAlbumConfig().getMaxCount());
        }
        return param;
    }

    @Override
    public void updateSelectedMedia(ArrayList<SSZLocalMedia> list) {
        if (ShPerfA.perf(new Object[]{list}, this, perfEntry, false, 132, new Class[]{ArrayList.class},
                void.class).on) {
            return;
        }
        // A null list leaves the current selection as it is.
        if (list != null) {
            // The same mediaList instance is cleared and refilled, so other holders of the
            // reference see the new content.
            mediaList.clear();
            mediaList.addAll(list);
            Map<String, Integer> indexMap = mediaIndexMap;
            if (indexMap != null && indexMap.size() > 0 && mediaList.size() > 0) {
                // Restore the positions remembered for already known paths.
                for (SSZLocalMedia media : mediaList) {
                    if (mediaIndexMap.containsKey(media.getPath())) {
                        media.position = mediaIndexMap.get(media.getPath());
                    }
                }
            }
            refreshMediaList();
            // The bottom bar is given the list after the positions are restored and the list is
            // refreshed.
            bottomBar.setData((ArrayList) mediaList, getGlobalConfig());
        }
    }

    /**
     * Remaining selectable count. Mode 3 returns the configured max count. Without multiple-video
     * features and outside mode 2, it returns max minus fromSource, floored at 0: max 9 with
     * fromSource 3 gives 6, and fromSource 12 gives 0. Otherwise the cap is 15, so fromSource 4
     * gives 11.
     */
    public final int getRemainingCount() {
        if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry)) {
            Object[] args = new Object[0];
            IAFz3z perfEntry = SSZNewMediaFragment.perfEntry;
            Class[] paramTypes = new Class[0];
            Class<Integer> returnType;
            Class intType = returnType = int.class;
            if (ShPerfC.on(args, this, perfEntry, false, 74, paramTypes, returnType)) {
                return (Integer) ShPerfC.perf(new Object[0], this, SSZNewMediaFragment.perfEntry, false, 74,
                        new Class[0], intType);
            }
        }
        if (albumMode == 3) {
            return getGlobalConfig().getAlbumConfig().getMaxCount();
        } else if (!MediaConfigChecker.checker.isMultipleVideoFeatures(getGlobalConfig().getJobId())
                && albumMode != 2) {
            int remainingCount = getGlobalConfig().getAlbumConfig().getMaxCount() - fromSource;
            return remainingCount < 0 ? 0 : remainingCount;
        } else {
            // This branch has no floor at 0, unlike the branch above.
            return 15 - fromSource;
        }
    }

    @Override
    public boolean onPageExit(boolean byUser) {
        // The boolean is passed to the hook as a byte, 1 for true and 0 for false.
        Object[] args = {new Byte(byUser ? (byte) 1 : (byte) 0)};
        IAFz3z perfEntry = SSZNewMediaFragment.perfEntry;
        Class[] paramTypes = new Class[1];
        AFz2aModel model = ShPerfA.perf(args, this, perfEntry, false, 66, paramTypes, paramTypes[0] = boolean.class);
        if (model.on) {
            return (Boolean) model.result;
        }
        // Selection is cleared before resources are released, and the shared preview data is reset
        // so the next page does not see stale items.
        clearSelectedState();
        releaseResources();
        PreviewRepository.instance.setPreviewData(null);
        FragmentActivity activity = getActivity();
        // Only the add-clip activity holds a select callback, and it is dropped so the activity no
        // longer reports back to this page.
        if (activity instanceof SSZMediaAlbumAddClipActivity) {
            ((SSZMediaAlbumAddClipActivity) activity).selectCallback = null;
        }
        // When the hook does not take over, exit is always allowed.
        return true;
    }

    /**
     * Decides whether media may be selected. With multiple-video features on, SelectionChecker
     * decides, using the current count, the limits and the mode-3 params. Otherwise the checks run
     * one by one here, and each failure shows its own tip.
     */
    public final boolean canSelectMedia(SSZLocalMedia media) {
        boolean selectable = true;
        AFz2aModel model = ShPerfA.perf(new Object[]{media}, this, perfEntry, false, 81,
                new Class[]{SSZLocalMedia.class}, boolean.class);
        if (model.on) {
            return (Boolean) model.result;
        }
        if (MediaConfigChecker.checker.isMultipleVideoFeatures(getGlobalConfig().getJobId())) {
            boolean checkResult = SelectionChecker.check(mediaList.size(), media, getMaxSelectableCount(), fromSource,
                    buildAlbumParams(), new SelectionChecker.Callback() {
                public static IAFz3z perfEntry;

                @Override
                public boolean isSelected() {
                    if (ShPerfC.checkNotNull(perfEntry)) {
                        Object[] args = new Object[0];
                        IAFz3z callbackPerfEntry = perfEntry;
                        Class[] paramTypes = new Class[0];
                        Class<Boolean> returnType;
                        Class booleanType = returnType = boolean.class;
                        if (ShPerfC.on(args, this, callbackPerfEntry, false, 2, paramTypes, returnType)) {
                            return (Boolean) ShPerfC.perf(new Object[0], this, perfEntry, false, 2, new Class[0],
                                    booleanType);
                        }
                    }
                    SSZNewMediaFragment fragment = SSZNewMediaFragment.this;
                    SSZLocalMedia selected = media;
                    IAFz3z fragmentPerfEntry = SSZNewMediaFragment.perfEntry;
                    // Static accessor hook 42 may answer in place of isMediaSelected.
                    AFz2aModel accessResult = ShPerfA.perf(new Object[]{fragment, selected}, null,
                            SSZNewMediaFragment.perfEntry, true, 42,
                            new Class[]{SSZNewMediaFragment.class, SSZLocalMedia.class}, boolean.class);
                    return accessResult.on ? ((Boolean) accessResult.result).booleanValue()
                            : fragment.isMediaSelected(selected);
                }

                @Override
                public int getMaxVideoSize() {
                    if (ShPerfC.checkNotNull(perfEntry)) {
                        Object[] args = new Object[0];
                        IAFz3z callbackPerfEntry = perfEntry;
                        Class[] paramTypes = new Class[0];
                        Class<Integer> returnType;
                        Class intType = returnType = int.class;
                        if (ShPerfC.on(args, this, callbackPerfEntry, false, 5, paramTypes, returnType)) {
                            return (Integer) ShPerfC.perf(new Object[0], this, perfEntry, false, 5, new Class[0],
                                    intType);
                        }
                    }
                    if (SSZNewMediaFragment.this.getGlobalConfig() != null
                            && SSZNewMediaFragment.this.getGlobalConfig().getAlbumConfig() != null) {
                        return SSZNewMediaFragment.this.getGlobalConfig().getAlbumConfig().getVideoMaxSize();
                    }
                    // When the config or album config is missing, 0 is returned as the size.
                    return 0;
                }

                @Override
                public void showToast(String toastContent) {
                    IAFz3z callbackPerfEntry = perfEntry;
                    if (callbackPerfEntry != null && (Boolean) ShPerfB.perf(new Object[]{toastContent}, this,
                            callbackPerfEntry, false, 4, new Class[]{String.class}, void.class)[0]) {
                        return;
                    }
                    SSZNewMediaFragment.this.showToastMessage(toastContent);
                }

                @Override
                public boolean isAbnormalRatio() {
                    IAFz3z callbackPerfEntry = perfEntry;
                    if (callbackPerfEntry != null) {
                        Object[] onResult = ShPerfB.perf(new Object[0], this, callbackPerfEntry, false, 1,
                                new Class[0], boolean.class);
                        if ((Boolean) onResult[0]) {
                            return (Boolean) onResult[1];
                        }
                    }
                    return LowResolutionUtils.isAbnormalRatio(media,
                            SSZNewMediaFragment.this.getGlobalConfig().getJobId());
                }
            });
            // Because of short-circuit evaluation, the low-resolution tip appears only when
            // SelectionChecker has already passed.
            boolean isAvailable = checkResult && checkLowResolutionTip(media, false, 0);
            return checkResult && isAvailable && selectable;
        } else {
            // The file is checked first, so a deleted file shows only the deleted toast and no
            // other tip.
            boolean isExist = new File(media.getPath()).exists();
            if (!isExist) {
                showToastMessage(ResourceHelper.getString(R.string.media_sdk_toast_file_deleted));
                return false;
            }
            int maxCount = getGlobalConfig().getAlbumConfig().getMaxCount();
            // Media that is already selected passes even when the list is full, so it can still be
            // toggled off.
            if (!isMediaSelected(media) && mediaList.size() >= maxCount) {
                bottomBarGallery.showMaxCountTip(maxCount);
                return false;
            }

            boolean isVideo = media.getPictureType().startsWith("video");
            if (isVideo) {
                int videoFrameRate = LowResolutionUtils.checkResolution(media.getPath());
                // Result 1 counts as a pass; any other value is passed to the warning and
                // selection stops.
                if (videoFrameRate != 1) {
                    displayLowFrameRateWarning(videoFrameRate);
                    return false;
                }
            }
            long totalMinSeconds = getGlobalConfig().getAlbumConfig().getMinDuration();
            long totalMaxSeconds = getGlobalConfig().getAlbumConfig().getMaxDuration();
            int maxVideoSize = getGlobalConfig().getAlbumConfig().getVideoMaxSize();
            if (MediaJobUtils.isLongVideoJob(getGlobalConfig().getJobId())) {
                // Long-video jobs ignore the configured maximum and allow up to 600000 ms, which
                // is ten minutes.
                totalMaxSeconds = 10 * 60 * 1000;
            }

            if (isVideo) {
                if (media.getDuration() < totalMinSeconds || media.getDuration() > totalMaxSeconds) {
                    // The tip takes seconds, so for example 3000 to 600000 ms shows as 3 to 600.
                    bottomBarGallery.showDurationTip(totalMinSeconds / 1000, totalMaxSeconds / 1000);
                    return false;
                }
            }

            int fileKind = MediaTypeHelper.getPictureKind(media.getPictureType());
            // Kind 2 is checked against the size limit. A maxVideoSize of 0 or less turns the size
            // check off.
            if (fileKind == 2 && maxVideoSize > 0 && FileUtils.getFileSize(media.getPath()) > maxVideoSize) {
                MediaGallery<MediaEditBottomBarEntity> gallery = bottomBarGallery;
                if (ShPerfC.checkNotNull(MediaGallery.perfEntry)) {
                    Object[] args = {new Integer(maxVideoSize)};
                    IAFz3z galleryPerfEntry = MediaGallery.perfEntry;
                    Class[] paramTypes = new Class[1];
                    Class intType = paramTypes[0] = int.class;
                    if (ShPerfC.on(args, gallery, galleryPerfEntry, false, 17, paramTypes, void.class)) {
                        ShPerfC.perf(new Object[]{new Integer(maxVideoSize)}, gallery, MediaGallery.perfEntry, false,
                                17, new Class[]{intType}, void.class);
                        // When the gallery hook shows the tip, the tip listener is skipped, but
                        // selection is still refused.
                        return false;
                    }
                }
                MediaGallery.TipListener tipListener = gallery.tipListener;
                if (tipListener != null) {
                    tipListener.onVideoSizeExceeded(maxVideoSize);
                }
                return false;
            }
            if (isVideo && LowResolutionUtils.isAbnormalRatio(media, getGlobalConfig().getJobId())) {
                showToastMessage(ResourceHelper.getString(R.string.media_sdk_toast_video_abnormal_ratio));
                return false;
            }
            // This is the last gate. Any tip or decision about low resolution comes from
            // checkLowResolutionTip.
            return checkLowResolutionTip(media, false, 0);
        }
    }
}
