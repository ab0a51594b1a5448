package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.RunnableTrace;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sz.mediacamera.apis.cameraview.component.CameraComponentLog;
import com.dalveren.sz.mediacamera.apis.cameraview.component.CameraLogHelper;
import com.dalveren.sz.mediacamera.video.resource.mmc.LogUtils;
import com.dalveren.sz.mediacamera.video.resource.mmc.ResourceLogUtils;
import com.dalveren.sz.mediaeffect.core.effect.renders.mmc.EffectLogUtils;
import com.dalveren.sz.mediasdk.MediaJobManager;
import com.dalveren.sz.mediasdk.MediaSdk;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.album.preview.dialog.PreviewDialog;
import com.dalveren.sz.mediasdk.album.preview.repo.PreviewRepository;
import com.dalveren.sz.mediasdk.badge.GuideCardLoader;
import com.dalveren.sz.mediasdk.badge.GuideCardResultHandler;
import com.dalveren.sz.mediasdk.badge.SSZMediaTemplateCardModel;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.editor.EditorEventDispatcher;
import com.dalveren.sz.mediasdk.editpage.SSZMultipleEditActivity;
import com.dalveren.sz.mediasdk.editpage.multimediafilesv2.MultiImageItem;
import com.dalveren.sz.mediasdk.endpoint.FeatureSwitch;
import com.dalveren.sz.mediasdk.event.MediaListEvent;
import com.dalveren.sz.mediasdk.event.MusicResultEvent;
import com.dalveren.sz.mediasdk.export.ExportEngineTask;
import com.dalveren.sz.mediasdk.external.ExternalTracker;
import com.dalveren.sz.mediasdk.fittingroom.bean.SSZMediaFittingRoomCropData;
import com.dalveren.sz.mediasdk.fittingroom.crop.SSZMediaFittingRoomCropActivity;
import com.dalveren.sz.mediasdk.keyevent.KeyEventManager;
import com.dalveren.sz.mediasdk.keyevent.KeyEventReporter;
import com.dalveren.sz.mediasdk.kv.SSZMediaKVStorage;
import com.dalveren.sz.mediasdk.media.MediaTypeHelper;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.VideoMetaReader;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggles;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.permission.helper.PermissionHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaScaleUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.album.LowResolutionChecker;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewSizeUtils;
import com.dalveren.sz.mediasdk.photo.PhotoPickerConfigManager;
import com.dalveren.sz.mediasdk.photo.config.SSZPhotoPickerConfig;
import com.dalveren.sz.mediasdk.preview.PreviewChecker;
import com.dalveren.sz.mediasdk.preview.PreviewLauncher;
import com.dalveren.sz.mediasdk.preview.bean.PreviewParams;
import com.dalveren.sz.mediasdk.template.TemplateGuideStore;
import com.dalveren.sz.mediasdk.template.oneclip.OneClipBuilder;
import com.dalveren.sz.mediasdk.template.oneclip.OneClipTemplate;
import com.dalveren.sz.mediasdk.template.oneclip.TemplateOneClipButtonGuideHelper;
import com.dalveren.sz.mediasdk.template.oneclip.interceptors.OneClipInterceptorCallback;
import com.dalveren.sz.mediasdk.track.trackv3.MediaTrackInfoHelper;
import com.dalveren.sz.mediasdk.track.trackv3.TrackPageHelper;
import com.dalveren.sz.mediasdk.track.trackv3.TrackV3Utils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateOneClipAlbumActivity;
import com.dalveren.sz.mediasdk.ui.activity.album.SSZMediaAlbumAddClipActivity;
import com.dalveren.sz.mediasdk.ui.inter.AlbumLoadCallback;
import com.dalveren.sz.mediasdk.ui.inter.FragmentInteractor;
import com.dalveren.sz.mediasdk.ui.inter.MediaLoadCallback;
import com.dalveren.sz.mediasdk.ui.inter.MediaPageCallback;
import com.dalveren.sz.mediasdk.ui.inter.MediaPageInterface;
import com.dalveren.sz.mediasdk.ui.inter.MediaPageListener;
import com.dalveren.sz.mediasdk.ui.uti.CompressTargetInfo;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionDismissTask;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionTask;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionUtils;
import com.dalveren.sz.mediasdk.ui.uti.MediaCompressTask;
import com.dalveren.sz.mediasdk.ui.uti.MediaJumpHelper;
import com.dalveren.sz.mediasdk.ui.uti.SelectedMediaHelper;
import com.dalveren.sz.mediasdk.ui.uti.SelectionChecker;
import com.dalveren.sz.mediasdk.ui.uti.TrimmerLauncher;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaBottomBar;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPreviewBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPreviewBottomBarViewV2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.OnBottomEventCallBack;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderWindow;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryMediaStore;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaGallery;
import com.dalveren.sz.mediasdk.ui.view.topbar.MediaPickTopBar;
import com.dalveren.sz.mediasdk.ui.view.topbar.MediaPickTopBarCallback;
import com.dalveren.sz.mediasdk.ui.view.topbar.TopBarView;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerCallbackManager;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerEntry;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerManager;
import com.dalveren.sz.mediasdk.util.AlbumJobConfigs;
import com.dalveren.sz.mediasdk.util.DeviceLevelUtils;
import com.dalveren.sz.mediasdk.util.JobConfigHelper;
import com.dalveren.sz.mediasdk.util.JobIdUtils;
import com.dalveren.sz.mediasdk.util.MediaConfigChecker;
import com.dalveren.sz.mediasdk.util.MediaJobUtil;
import com.dalveren.sz.mediasdk.util.MediaJobUtils;
import com.dalveren.sz.mediasdk.util.MediaSdkUtil;
import com.dalveren.sz.mediasdk.util.MediaTypeUtil;
import com.dalveren.sz.mediasdk.util.MediaTypeUtils;
import com.dalveren.sz.mediasdk.util.track.GuideCardClickEvent;
import com.dalveren.sz.mediasdk.util.track.GuideCardClickParams;
import com.dalveren.sz.mediasdk.util.track.GuideCardCloseEvent;
import com.dalveren.sz.mediasdk.util.track.GuideCardCloseParams;
import com.dalveren.sz.mediasdk.util.track.LibraryPageViewTrackTask;
import com.dalveren.sz.mediasdk.util.track.MediaListTrackTask;
import com.dalveren.sz.mediasdk.util.track.NextClickTrackTask;
import com.dalveren.sz.mediasdk.util.track.OneClipTracker;
import com.dalveren.sz.mediasdk.util.track.TemplateCardImpressionEvent;
import com.dalveren.sz.mediasdk.util.track.TrackEnableCheck;
import com.dalveren.sz.mediasdk.util.track.TrackEnabledCheck;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackParams;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackTypeUtils;
import com.dalveren.sz.mediauicomponent.dialog.ProgressDialog;
import com.dalveren.sz.mediauicomponent.dialog.TipDialog;
import com.dalveren.sz.mediauicomponent.dialog.TipDialogView;
import com.dalveren.vn.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.tools.AppResources;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.StringBuilderFactory;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

/**
 * Album picker fragment that loads the media cursor and folders, shows the folder drop-down under
 * the top bar and hands trimmed clips on to the edit screen. Most methods first give perfEntry the
 * chance to handle the call and return its result; the normal body runs only when no entry is set
 * or the entry does not take the call.
 */
public class SSZNewMediaFragment extends SSZMediaBaseAlbumFragment
    implements AlbumLoadCallback, FragmentInteractor, MediaPageListener, MediaLoadCallback,
        MediaPageInterface, MediaPageCallback {

  public interface MediaCallback {
    void onStateChanged(boolean enabled);

    void onMediaChecked(SSZLocalMedia media, boolean checked);

    void onFinished(boolean fromResult);

    void onClose(boolean notifyCallback);
  }

  // region variables
  public static IAFz3z perfEntry;
  public MediaListFragment presenter;
  public FolderWindow folderWindow;
  public MediaCallback albumCallback;
  public MediaGallery<MediaEditBottomBarEntity> bottomBarGallery;
  public List<SSZLocalMedia> mediaList;
  public MusicInfo musicInfo;
  public View rootView;
  public Cursor mediaCursor;
  public List<SSZLocalMediaFolder> folderList;
  public SSZLocalMediaFolder currentFolder;
  public AdaptRegion adaptRegion;
  public ProgressDialog progressDialog;
  public TipDialog bottomDialog;
  public Runnable pendingTask;
  public PreviewDialog previewDialog;
  public int currentPosition;
  /**
   * Written from the album loading callbacks and read on the UI thread, so it is kept volatile.
   */
  public volatile boolean isLoadingMedia;
  public AlbumLoader albumCallback2;
  public BottomBarView bottomBar;
  public TopBarView topBar;
  /**
   * Default upper limit of media that can be selected.
   */
  public int maxMediaCount = 16;
  public boolean needTrackExpose = true;
  public boolean hasLoadedMedia = false;
  public boolean isPreviewShowing = false;
  public boolean isFirstResume = true;
  public SSZMediaTemplateCardModel templateCardModel = null;
  public Map<String, Integer> mediaIndexMap = new HashMap<>();
  public int albumMode = 1;
  public String sourcePage = "";
  public boolean isDialogShowing = false;
  public FrameLayout frameContainer = null;
  public OneClipTemplate oneClipData = null;
  /**
   * 10 * 60 * 1000 = 600000 ms, which is 10 minutes. The two limits below use the same value.
   */
  public long totalDurationLimit = 10 * 60 * 1000L;
  public long eachImportDurationLimit = 10 * 60 * 1000L;
  public long trimmerAllAssetMaxDuration = 10 * 60 * 1000L;
  public ArrayList<String> selectedAssets = new ArrayList<>();
  public boolean isExporting = false;
  // Maps a folder name to the name it is looked up by in the folder window.
  public HashMap<String, String> extraParams = new HashMap<>();
  // endregion

  public TrimmerEntry.TrimmerCallback trimmerCallback =
      new TrimmerEntry.TrimmerCallback() {
        public static IAFz3z perfEntry;

        @Override
        public boolean callBackFinish(
            FragmentActivity activity, SSZTrimmerEntity entity, Object source) {
          IAFz3z entry = perfEntry;
          if (entry != null) {
            Object[] perf =
                ShPerfB.perf(
                    new Object[] {activity, entity, source},
                    this,
                    entry,
                    false,
                    1,
                    new Class[] {
                      FragmentActivity.class, SSZTrimmerEntity.class, Object.class
                    },
                    boolean.class);
            if (((Boolean) perf[0]).booleanValue()) {
              return ((Boolean) perf[1]).booleanValue();
            }
          }
          // A null source throws here, before the instanceof check further down could filter it
          // out.
          MediaLog.info(
              "SSZNewMediaFragment",
              StringBuilderFactory.create("callBackFinish Source: ")
                  .append(source.toString())
                  .toString());
          // Trimmed clips go on to editing only when all four conditions hold. Any other source or
          // entity skips the launch, yet the method still returns true.
          if (source instanceof SSZLocalMedia
              && entity != null
              && entity.getFromSource() == 1
              && entity.getTrimVideoParams() != null) {
            TrimVideoParams trimVideoParams = entity.getTrimVideoParams();
            // The chosen window becomes the new full range. The normalized values are reset to
            // 0..1 and the scroll to the start, so the editor opens showing only the chosen part.
            trimVideoParams.setLeftRange(trimVideoParams.getChooseLeftTime());
            trimVideoParams.setRightRange(trimVideoParams.getChooseRightTime());
            trimVideoParams.setNormalizedLineValue(0.0);
            trimVideoParams.setNormalizedMinValue(0.0);
            trimVideoParams.setNormalizedMaxValue(1.0);
            trimVideoParams.setScrollX(0.0F);
            trimVideoParams.setScrollPosition(0);
            MusicInfo info = SSZNewMediaFragment.this.musicInfo;
            TrimAudioParams trimAudioParams;
            if (info != null) {
              trimAudioParams = info.trimAudioParams;
            } else {
              trimAudioParams = null;
            }
            if (trimAudioParams != null) {
              // Background music is shifted by the same left time, so it stays in step with the
              // trimmed video start.
              trimAudioParams.setMusicPlayTimeOffsetVideo(trimVideoParams.getChooseLeftTime());
            }
            // The list holds exactly one item, so lowResCount ends as 0 or 1.
            ArrayList selectedMedia = new ArrayList<>(1);
            selectedMedia.add((SSZLocalMedia) source);
            int lowResCount = 0;
            for (int i = 0; i < selectedMedia.size(); i++) {
              if (LowResolutionUtils.needsTranscode((SSZLocalMedia) selectedMedia.get(i), false)) {
                lowResCount++;
              }
            }
            // The SDK-wide context is preferred. The fragment's own context is only a fallback and
            // may itself be null if the fragment is detached.
            Context context = MediaSdk.getInstance().getContext();
            if (context == null) {
              context = SSZNewMediaFragment.this.getContext();
            }
            SSZMediaGlobalConfig config = SSZNewMediaFragment.this.getGlobalConfig();
            String jobId;
            // A missing config still proceeds, with an empty job id. Only a config that returns a
            // null job id aborts, and in that case the method returns false.
            if (config == null) {
              jobId = "";
            } else {
              jobId = config.getJobId();
            }
            if (jobId == null) {
              return false;
            }
            LowResolutionTask lowResolutionTask = new LowResolutionTask(context, lowResCount, jobId);
            lowResolutionTask.listener =
                new LowResolutionTask.Listener() {
                  public static IAFz3z perfEntry;

                  @Override
                  public void onPrepareQueue(
                      @NonNull Queue<ExportEngineTask> engineQueue,
                      @NonNull Queue<String> pathQueue) {
                    if (ShPerfC.checkNotNull(perfEntry)
                        && ShPerfC.on(
                            new Object[] {engineQueue, pathQueue},
                            this,
                            perfEntry,
                            false,
                            2,
                            new Class[] {Queue.class, Queue.class},
                            void.class)) {
                      ShPerfC.perf(
                          new Object[] {engineQueue, pathQueue},
                          this,
                          perfEntry,
                          false,
                          2,
                          new Class[] {Queue.class, Queue.class},
                          void.class);
                      return;
                    }
                    // Only media that yield an export task are queued. The path and the task are
                    // offered together, so both queues stay in the same order, one entry each per
                    // media.
                    for (int i = 0; i < selectedMedia.size(); i++) {
                      ExportEngineTask task =
                          LowResolutionUtils.createExportTask(
                              (SSZLocalMedia) selectedMedia.get(i), false, lowResolutionTask);
                      if (task != null) {
                        MediaLog.info(
                            "LowResolutionHelper",
                            StringBuilderFactory.create("Path Queue insert success: ")
                                .append(
                                    pathQueue.offer(((SSZLocalMedia) selectedMedia.get(i)).getPath()))
                                .toString());
                        MediaLog.info(
                            "LowResolutionHelper",
                            "Engine Queue insert success: " + engineQueue.offer(task));
                      }
                    }
                  }

                  @Override
                  public void onComplete() {
                    IAFz3z entry = perfEntry;
                    if (entry != null
                        && ((Boolean)
                                ShPerfB.perf(
                                    new Object[0], this, entry, false, 1, new Class[0], void.class)[0])
                            .booleanValue()) {
                      return;
                    }
                    SSZNewMediaFragment fragment = SSZNewMediaFragment.this;
                    MusicInfo currentMusic = fragment.musicInfo;
                    if (currentMusic != null) {
                      currentMusic.fromSource = "media_edit";
                    }
                    // This runs after the low-resolution work completes. It uses the activity
                    // captured in callBackFinish and the current musicInfo, which is tagged
                    // "media_edit" just above.
                    SSZMediaEditActivity.launch(
                        activity,
                        selectedMedia,
                        fragment.getGlobalConfig(),
                        trimVideoParams,
                        SSZNewMediaFragment.this.musicInfo,
                        "");
                  }

                  @Override
                  public void onStart() {}

                  @Override
                  public void onCancel() {}

                  @Override
                  public void onError() {}
                };
            lowResolutionTask.start();
          }
          return true;
        }

        @Override
        public void callBackOnCreate(FragmentActivity activity) {
          if (ShPerfC.checkNotNull(perfEntry)
              && ShPerfC.on(
                  new Object[] {activity},
                  this,
                  perfEntry,
                  false,
                  2,
                  new Class[] {FragmentActivity.class},
                  void.class)) {
            ShPerfC.perf(
                new Object[] {activity},
                this,
                perfEntry,
                false,
                2,
                new Class[] {FragmentActivity.class},
                void.class);
            return;
          }
          MediaLog.info("SSZNewMediaFragment", "callBackFinish callBackOnCreate.");
        }
      };

  public SSZNewMediaFragment() {
    // The fragment is registered with the default EventBus as soon as it is constructed, before
    // any view exists.
    EventBus.getDefault().register(this);
  }

  /**
   * Static helper that resolves a folder by name through the folder window. It returns null while
   * the window has not been created yet.
   */
  public static SSZLocalMediaFolder findFolderByName(SSZNewMediaFragment fragment, String name) {
    AFz2aModel perf =
        ShPerfA.perf(
            new Object[] {fragment, name},
            null,
            perfEntry,
            true,
            21,
            new Class[] {SSZNewMediaFragment.class, String.class},
            SSZLocalMediaFolder.class);
    if (perf.on) {
      return (SSZLocalMediaFolder) perf.result;
    }
    SSZLocalMediaFolder folder;
    if (ShPerfC.checkNotNull(perfEntry)
        && ShPerfC.on(
            new Object[] {name},
            fragment,
            perfEntry,
            false,
            77,
            new Class[] {String.class},
            SSZLocalMediaFolder.class)) {
      folder =
          (SSZLocalMediaFolder)
              ShPerfC.perf(
                  new Object[] {name},
                  fragment,
                  perfEntry,
                  false,
                  77,
                  new Class[] {String.class},
                  SSZLocalMediaFolder.class);
    } else if (fragment.folderWindow != null) {
      // getOrDefault is only available from API 24. The older branch behaves the same way: a name
      // with no mapping is used unchanged.
      if (Build.VERSION.SDK_INT >= 24) {
        name = fragment.extraParams.getOrDefault(name, name);
      } else if (fragment.extraParams.containsKey(name)) {
        name = fragment.extraParams.get(name);
      }
      folder = fragment.folderWindow.getFolderByName(name);
    } else {
      folder = null;
    }
    return folder;
  }

  /**
   * Progress goes to the progress dialog whenever it is showing. The bottom dialog gets it only
   * when the progress dialog is absent or hidden. If neither is showing, the value is dropped.
   */
  public static void updateDialogProgress(SSZNewMediaFragment fragment, float f) {
    if (ShPerfC.checkNotNull(perfEntry)) {
      Object[] params = {fragment, new Float(f)};
      Class[] types = new Class[2];
      types[0] = SSZNewMediaFragment.class;
      Class floatClass = types[1] = float.class;
      if (ShPerfC.on(params, null, perfEntry, true, 35, types, void.class)) {
        ShPerfC.perf(
            new Object[] {fragment, new Float(f)},
            null,
            perfEntry,
            true,
            35,
            new Class[] {SSZNewMediaFragment.class, floatClass},
            void.class);
        return;
      }
    }
    if (!(ShPerfA.perf(
                new Object[] {new Float(f)},
                fragment,
                perfEntry,
                false,
                156,
                new Class[] {float.class},
                Void.TYPE)
            .on)) {
      ProgressDialog progressDialog2 = fragment.progressDialog;
      if (progressDialog2 == null || !progressDialog2.isShowing()) {
        TipDialogView tipDialogView = fragment.bottomDialog;
        if (tipDialogView != null && tipDialogView.isShowing()) {
          fragment.bottomDialog.setProgress(f);
        }
      } else {
        fragment.progressDialog.setProgress(f);
      }
    }
  }

  @Override
  public int getPickMode() {
    IAFz3z entry = perfEntry;
    if (entry != null) {
      Object[] perf = ShPerfB.perf(new Object[0], this, entry, false, 73, new Class[0], Integer.TYPE);
      if (((Boolean) perf[0]).booleanValue()) {
        return ((Integer) perf[1]).intValue();
      }
    }
    // Order matters here. A single-pick job in single-select mode returns 1 even if it would also
    // match the mixed rule. A mixed job or albumMode 2 returns 3.
    if (MediaConfigChecker.INSTANCE.isSinglePickJob(getGlobalConfig().getJobId())
        && isSingleSelectMode()) {
      return 1;
    }
    if (MediaConfigChecker.INSTANCE.isMixedPickJob(getGlobalConfig().getJobId())
        || this.albumMode == 2) {
      return 3;
    }
    return super.getPickMode();
  }

  @Override
  public View createTopBarView() {
    AFz2aModel perf =
        ShPerfA.perf(new Object[0], this, perfEntry, false, 78, new Class[0], View.class);
    if (perf.on) {
      return (View) perf.result;
    }
    this.topBar = new MediaPickTopBar(getContext());
    // The third argument is true only in albumMode 2, the same mode that getPickMode maps to 3.
    this.topBar.init(
        getGlobalConfig(),
        getPickMode(),
        this.albumMode == 2,
        isSingleSelectMode());
    this.topBar.setMediaPickTopBarCallback(
        new MediaPickTopBarCallback() {
          public static IAFz3z perfEntry;

          @Override
          public void onBackClick() {
            IAFz3z entry = perfEntry;
            if (entry != null
                && ((Boolean) ShPerfB.perf(new Object[0], this, entry, false, 1, new Class[0], Void.TYPE)[0])
                    .booleanValue()) {
              return;
            }
            MediaLog.info(
                "SSZNewMediaFragment",
                "MediaPickTopBarCallback onBackClick.");
            SSZNewMediaFragment.this.trackVideoLibraryPage();
            SSZNewMediaFragment fragment = SSZNewMediaFragment.this;
            IAFz3z staticEntry = SSZNewMediaFragment.perfEntry;
            if (staticEntry == null
                || !((Boolean)
                        ShPerfB.perf(
                            new Object[] {fragment},
                            null,
                            staticEntry,
                            true,
                            13,
                            new Class[] {SSZNewMediaFragment.class},
                            Void.TYPE)[0])
                    .booleanValue()) {
              IAFz3z instanceEntry = SSZNewMediaFragment.perfEntry;
              if (instanceEntry == null
                  || !((Boolean)
                          ShPerfB.perf(
                              new Object[0], fragment, instanceEntry, false, 82, new Class[0], Void.TYPE)[0])
                      .booleanValue()) {
                fragment.handleClose(true, true);
              }
            }
          }

          @Override
          public void onLibraryClick() {
            if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(
                    new Object[0],
                    this,
                    perfEntry,
                    false,
                    2,
                    new Class[0],
                    Void.TYPE)) {
              ShPerfC.perf(
                  new Object[0],
                  this,
                  perfEntry,
                  false,
                  2,
                  new Class[0],
                  Void.TYPE);
              return;
            }
            MediaLog.info(
                "SSZNewMediaFragment",
                "MediaPickTopBarCallback onLibraryClick.");
            if (!ShPerfA.perf(
                    new Object[] {SSZNewMediaFragment.this},
                    null,
                    SSZNewMediaFragment.perfEntry,
                    true,
                    15,
                    new Class[] {SSZNewMediaFragment.class},
                    Void.TYPE)
                .on) {
              IAFz3z instanceEntry = SSZNewMediaFragment.perfEntry;
              if ((instanceEntry == null
                      || !((Boolean)
                              ShPerfB.perf(
                                  new Object[0],
                                  SSZNewMediaFragment.this,
                                  instanceEntry,
                                  false,
                                  88,
                                  new Class[0],
                                  Void.TYPE)[0])
                          .booleanValue())
                  && SSZNewMediaFragment.this.pickState.folderClickable) {
                // The folder window is created lazily, on the first library click. Its height is
                // the content height minus the footer height, for example 1800 - 200 = 1600 px, or
                // 0 when either view is null.
                if (SSZNewMediaFragment.this.folderWindow == null) {
                  if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry)
                      && ShPerfC.on(
                          new Object[0],
                          SSZNewMediaFragment.this,
                          SSZNewMediaFragment.perfEntry,
                          false,
                          101,
                          new Class[0],
                          Void.TYPE)) {
                    ShPerfC.perf(
                        new Object[0],
                        SSZNewMediaFragment.this,
                        SSZNewMediaFragment.perfEntry,
                        false,
                        101,
                        new Class[0],
                        Void.TYPE);
                  } else {
                    int height = 0;
                    if (SSZNewMediaFragment.this.contentView != null
                        && SSZNewMediaFragment.this.footerView != null) {
                      height =
                          SSZNewMediaFragment.this.contentView.getHeight()
                              - SSZNewMediaFragment.this.footerView.getHeight();
                    }
                    SSZNewMediaFragment.this.folderWindow =
                        new FolderWindow(
                            SSZNewMediaFragment.this.getContext(),
                            true,
                            SSZNewMediaFragment.this.albumMode == 2,
                            height);
                    // The window is seeded with the cursor and folders that have already loaded. A
                    // cursor that arrives later is pushed in by onMediaCursorLoaded.
                    if (SSZNewMediaFragment.this.mediaCursor != null) {
                      SSZNewMediaFragment.this.folderWindow.setAllMediaCursor(
                          SSZNewMediaFragment.this.mediaCursor);
                    }
                    if (SSZNewMediaFragment.this.folderList != null) {
                      SSZNewMediaFragment.this.folderWindow.setFolders(
                          (ArrayList) SSZNewMediaFragment.this.folderList,
                          SSZNewMediaFragment.this
                              .getGlobalConfig()
                              .getAlbumConfig()
                              .getAlbumFolderName());
                    }
                    // The dismiss and select listeners are attached once, at creation. Later
                    // clicks reuse the same window.
                    SSZNewMediaFragment.this.folderWindow.setOnDismissListener(
                        new FolderWindowDismissListener(SSZNewMediaFragment.this));
                    SSZNewMediaFragment.this.folderWindow.onFolderSelectListener =
                        new FolderSelectListener(SSZNewMediaFragment.this);
                  }
                }
                // Each click toggles the window. The top bar arrow points up only while the window
                // is open.
                if (SSZNewMediaFragment.this.folderWindow.isShowing()) {
                  SSZNewMediaFragment.this.folderWindow.dismiss();
                  if (SSZNewMediaFragment.this.topBar != null) {
                    ((MediaPickTopBar) SSZNewMediaFragment.this.topBar).setFolderArrowUp(
                        false);
                  }
                } else {
                  IAFz3z showEntry = SSZNewMediaFragment.perfEntry;
                  if (showEntry == null
                      || !((Boolean)
                              ShPerfB.perf(
                                  new Object[0],
                                  SSZNewMediaFragment.this,
                                  showEntry,
                                  false,
                                  145,
                                  new Class[0],
                                  Void.TYPE)[0])
                          .booleanValue()) {
                    if (SSZNewMediaFragment.this.folderWindow != null) {
                      // The content view is measured against the window size before it is shown,
                      // so the drop-down gets its final size before it is placed.
                      SSZNewMediaFragment.this
                          .folderWindow
                          .getContentView()
                          .measure(
                              ViewSizeUtils.measureSpec(
                                  SSZNewMediaFragment.this.folderWindow.getWidth()),
                              ViewSizeUtils.measureSpec(
                                  SSZNewMediaFragment.this.folderWindow.getHeight()));
                      ResourceUtils.getDimensionPixelSize(com.dalveren.vn.R.dimen.dp5);
                      if (SSZNewMediaFragment.this.topBar != null) {
                        ((MediaPickTopBar) SSZNewMediaFragment.this.topBar).setFolderArrowUp(true);
                      }
                      SSZNewMediaFragment.this.folderWindow.prepareShow();
                      // 8388611 is Gravity.START, so the drop-down is aligned to the start edge of
                      // the title text view.
                      PopupWindowCompat.showAsDropDown(
                          SSZNewMediaFragment.this.folderWindow,
                          SSZNewMediaFragment.this.topBar.getTitleTv(),
                          0, 0, 8388611);
                    }
                  }
                }
                // The library click is reported on every toggle, whether the window opens or
                // closes.
                TrackReporter trackReporter = SSZNewMediaFragment.this.trackReporter;
                String jobId = SSZNewMediaFragment.this.getGlobalConfig().getJobId();
                ((ExternalTracker) trackReporter).reportLibraryClick(jobId, false, "");
                if (PreviewChecker.isPreviewEnabled(
                    SSZNewMediaFragment.this
                        .getGlobalConfig()
                        .getJobId())) {
                  TrackHelper.getInstance()
                      .trackClick(
                          TrackParams.getBusinessName(
                              SSZNewMediaFragment.this
                                  .getGlobalConfig()
                                  .getGeneralConfig()
                                  .getBusinessId()),
                          "video_library_page",
                          TrackParams.getSourceParam(
                              SSZNewMediaFragment.this.getGlobalConfig().getJobId(),
                              SSZNewMediaFragment.this.sourceIndex),
                          SSZNewMediaFragment.this.getGlobalConfig().getJobId(),
                          "cluster",
                          0,
                          "");
                }
              }
            }
          }
        });
    // Posted so that the margin is applied once the top bar view is in the layout. The top margin
    // comes from adaptRegion and is skipped when adaptRegion is null.
    this.topBar
        .getView()
        .post(
            new Runnable() {
              public static IAFz3z perfEntry;

              @Override
              public void run() {
                IAFz3z entry = perfEntry;
                if (entry == null
                    || !((Boolean)
                            ShPerfB.perf(
                                    new Object[0],
                                    this,
                                    entry,
                                    false,
                                    1,
                                    new Class[0],
                                    Void.TYPE)[
                                    0])
                        .booleanValue()) {
                  long currentThreadTimeMillis =
                      SystemClock.currentThreadTimeMillis();
                  // Tracing is begun and ended only on the main thread. Both calls are guarded by
                  // the same flag, so they always come in pairs.
                  boolean mainThread = Looper.getMainLooper() == Looper.myLooper();
                  if (mainThread) {
                    TraceMonitor.begin(
                        "run",
                        "com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$9",
                        "runnable");
                  }
                  if (SSZNewMediaFragment.this.adaptRegion != null) {
                    ViewSizeUtils.setMarginTop(
                        SSZNewMediaFragment.this.adaptRegion.getMarginTop(),
                        SSZNewMediaFragment.this.topBar.getView());
                  }
                  if (mainThread) {
                    TraceMonitor.end(
                        "run",
                        "com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$9",
                        "runnable");
                  }
                  CpuAsmEntry.asmRunnableEntry(
                      currentThreadTimeMillis,
                      "java/lang/Object-com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$9");
                }
              }
            });
    return this.topBar.getView();
  }

  @Override
  public void onMediaCursorLoaded(Cursor cursor) {
    if (ShPerfC.checkNotNull(perfEntry)
        && ShPerfC.on(
            new Object[] {cursor},
            this,
            perfEntry,
            false,
            113,
            new Class[] {Cursor.class},
            Void.TYPE)) {
      ShPerfC.perf(
          new Object[] {cursor},
          this,
          perfEntry,
          false,
          113,
          new Class[] {Cursor.class},
          Void.TYPE);
      return;
    }
    // The cursor is moved to its first row before valueOf reads the current folder from it. This
    // cursor is also shared with the folder window when that window exists.
    cursor.moveToFirst();
    this.mediaCursor = cursor;
    this.currentFolder = SSZLocalMediaFolder.valueOf(cursor);
    LogUtils.appendAndLog(
        StringBuilderFactory.create("SSZLoadMediaManager albumLoad isMultiPhotoExport="),
        this.isMultiPhotoExport,
        "SSZMediaBaseAlbumFragment");
    FolderWindow folderWindow2 = this.folderWindow;
    if (folderWindow2 != null) {
      folderWindow2.setAllMediaCursor(cursor);
    }
    // presenter must be set before the cursor arrives, otherwise this line throws.
    this.presenter.loadFolder(this.currentFolder);
  }

  @Override
  public void onEmptyAlbum() {
    IAFz3z entry = SSZNewMediaFragment.perfEntry;
    if (entry == null
        || !((Boolean) ShPerfB.perf(new Object[0], this, entry, false, 118, new Class[0], Void.TYPE)[0])
            .booleanValue()) {
      if (SSZNewMediaFragment.perfEntry == null
          || !((Boolean)
                  ShPerfB.perf(
                          new Object[] {(byte) 1},
                          this,
                          SSZNewMediaFragment.perfEntry,
                          false,
                          148,
                          new Class[] {boolean.class},
                          Void.TYPE)[
                          0])
              .booleanValue()) {
        // Shows the empty state and refreshes the bottom bar when the album has no media. It needs
        // presenter and bottomBar to be non-null.
        this.presenter.showEmptyView(true);
        this.bottomBar.refresh();
      }
    }
  }

  /**
  * Album page fragment: loads folders and media, checks whether each item may be selected, and asks
  * for the library page guide card. Most methods first offer the call to perfEntry under a fixed
  * index and return its result when the hook takes it.
  */


    public int fromSource;

	// Set once the library page card has been requested.
	public boolean allowVideo = false;
	// Set when a card request arrives before the presenter exists.
	public boolean allowMultiSelect = false;

    public SSZMediaTemplateCardModel guideCardInfo = null;



	/**
	 * Folder names longer than this are shortened before they are shown as the top bar title.
	 */
	public int titleMaxLength = 16;

	/**
	 * Mode 3 is the trimmer album and mode 2 the template one-clip album; this is the only meaning
	 * the code here gives these values.
	 */
	/**
	 * Limits are in milliseconds: 10 * 60 * 1000 = 600000 ms, which is ten minutes.
	 */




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
            MediaListFragment mediaPresenter = presenter;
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
        MediaListFragment mediaPresenter = presenter;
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
                long userId = SdkRegistry.instance.userModule.getUserInfo().userId;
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
                        ResourceLogUtils.appendAndLog(new StringBuilder("needRequestLibraryPageCardInfo: isSupportTemplate = ").append(supportTemplate)
                                .append(", isTemplateOn = ").append(templateOn).append(", isMmcSDKOn = ").append(mmcSdkOn)
                                .append(" rnSource = ").append(rnSource).append(", result = "), needRequest,
                                "TemplateGuide");
                    } else {
                        ResourceLogUtils.appendAndLog(new StringBuilder(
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

    public AlbumListController albumListController;
    public SSZNewMediaFragment.MediaCallback mediaCallback;
    public View tipView;
    public int previewEntranceType;
    public boolean pendingTopBarUpdate = false;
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
                                    String suffix = "_" + maxLength;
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

  /**
  * Album page fragment: holds the user's current selection, hands it to the bottom bar gallery and
  * the presenter, and routes the finished selection to an edit page or, in album mode 3, back to
  * the caller as an event.
  */

    public Runnable pendingAction;

    public boolean allowImage = true;

    public String pageSource = "";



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
        EventBus.getDefault().unregister(this);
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
                    EventBus.getDefault().post(mediaListEvent);
                    // Release the task on the background thread
                    IAFz3z taskPerfEntry = LowResolutionTask.perfEntry;
                    // The dismiss task is queued only when the task's own perf hook did not take
                    // over that call, so the release runs exactly once.
                    if (taskPerfEntry == null || !(Boolean) ShPerfB.perf(new Object[0], task, taskPerfEntry, false, 16, new Class[0], Void.TYPE)[0]) {
                        com.ixtefen.android.appkit.thread.ThreadScheduler.getInstance().post(new LowResolutionDismissTask(task));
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
                // refreshLayout runs only when a presenter exists, together with syncVisibility.
                presenter.refreshLayout();
            }
        }
    }

    public boolean isSkipTips = false;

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




  public volatile boolean eventBusRegistered;


  /**
   * When the hook for this method is active, it replaces the whole body.
   */
  public final void trackVideoLibraryPage2() {
    if (ShPerfC.checkNotNull(perfEntry)
        && ShPerfC.on(new Object[0], this, perfEntry, false, 149, new Class[0], void.class)) {
      ShPerfC.perf(new Object[0], this, perfEntry, false, 149, new Class[0], void.class);
      return;
    }

    // The page is shown and the impression is tracked only once the view exists and media
    // permission is granted. Otherwise the card model is kept for a later call.
    if (this.rootView != null && PermissionHelper.INSTANCE.hasMediaPermission(this.getContext())) {
      this.rootView.setVisibility(View.VISIBLE);
      SSZMediaGlobalConfig config = this.getGlobalConfig();
      report: {
        if (this.templateCardModel != null && config != null) {
          String jobId = config.getJobId();
          TrackHelper tracker = TrackHelper.getInstance();
          int businessId = JobIdUtils.getBusinessId(jobId);
          String fromPage = TrackParams.getFromSource(jobId, this.sourcePage);
          String templateId = this.templateCardModel.getTemplateId();
          String cardId = this.templateCardModel.getCardId();
          // The perf hook may take over the tracking call.
          if (ShPerfC.checkNotNull(TrackHelper.perfEntry)) {
            Object[] args = {new Integer(businessId), "video_library_page", fromPage, jobId, templateId, cardId};
            IAFz3z trackerEntry = TrackHelper.perfEntry;
            Class[] types = new Class[6];
            Class intType = types[0] = int.class;
            types[1] = String.class;
            types[2] = String.class;
            types[3] = String.class;
            types[4] = String.class;
            types[5] = String.class;
            if (ShPerfC.on(args, tracker, trackerEntry, false, 143, types, void.class)) {
              ShPerfC.perf(new Object[]{new Integer(businessId), "video_library_page", fromPage, jobId, templateId,
                  cardId}, tracker, TrackHelper.perfEntry, false, 143,
                  new Class[]{intType, String.class, String.class, String.class, String.class, String.class},
                  void.class);
              // Leaves the labelled block so the default runTrack call is skipped. Execution still
              // falls through to clearing templateCardModel below.
              break report;
            }
          }
          tracker.runTrack(new TrackEnabledCheck(tracker), new TemplateCardImpressionEvent(tracker, businessId,
              "video_library_page", fromPage, jobId, templateId, cardId));
        }
      }

      // Cleared after every visible pass, so a template card impression is reported at most once
      // per model. This happens even when the config was null or the hook took the report over.
      this.templateCardModel = null;
    }
  }

  @Override
  public ArrayList<Fragment> createFragments() {
    // An active hook returns its own fragment list, and then mediaList and presenter are left
    // untouched.
    AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 69, new Class[0], ArrayList.class);
    if (model.on) {
      return (ArrayList) model.result;
    } else {
      ArrayList<Fragment> fragments = new ArrayList<>();
      this.mediaList = new ArrayList<>();
      if (this.isMultiImagePostMode()) {
        IAFz3z entry = perfEntry;
        if (entry == null || !(Boolean) ShPerfB.perf(new Object[0], this, entry, false, 154, new Class[0], void.class)[0]) {
          // getGlobalConfig() must be non-null here. Otherwise the jobId lookup throws before any
          // fragment is created.
          List<MultiImageItem> results = SSZMediaManager.getInstance().getMultiImagePostResult(this.getGlobalConfig().getJobId()).items;
          // A null or empty result leaves mediaList empty, and the album is still created below.
          if (results != null && results.size() > 0) {
            this.mediaList.clear();

            for (int i = 0; i < results.size(); ++i) {
              MultiImageItem info = results.get(i);
              // Items of type 1 or marked excluded get no SSZLocalMedia and are counted into
              // fromSource. Each kept media keeps its original index i as position, so positions
              // can have gaps. For example, with items [A, B(type 1), C], mediaList holds A at
              // position 0 and C at position 2, and fromSource grows by 1.
              if (info.type == 1 || info.excluded) {
                ++this.fromSource;
              } else {
                SSZLocalMedia media = new SSZLocalMedia();
                media.position = i;
                media.setPath(info.path);
                this.mediaList.add(media);
              }
            }
          }
        }
      }

      int mediaType = this.getPickMode();
      int remainCount = this.getRemainingCount();
      MediaLog.print("SSZNewMediaFragment", "create SSZMediaAlbumFragment by mediaType: " + mediaType + ", maxCount: " + remainCount);
      BaseBundle bundle = this.getArguments();
      // With no arguments, or with no "default_album_tab" key, the album opens on tab 0.
      int defaultTabId = 0;
      if (bundle != null) {
        defaultTabId = bundle.getInt("default_album_tab", 0);
      }

      // bottomBarGallery must already be set, because its selectedItems seed the album selection.
      // albumMode 2 is passed on as the boolean flag, and albumMode 3 additionally turns on
      // singleImageMode.
      this.presenter = MediaListFragment.newInstance(this.bottomBarGallery.selectedItems, this.getGlobalConfig(), mediaType, this.sourcePage, remainCount, this.albumMode == 2, defaultTabId);
      if (this.albumMode == 3) {
        this.presenter.singleImageMode = true;
      }

      this.presenter.mediaAlbumCallBack = new MediaListFragment.MediaAlbumCallBack() {

        public static IAFz3z perfEntry;

        @Override
        public void onHasMediaChanged(boolean isHasMedia) {
          if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Byte(isHasMedia ? (byte) 1 : (byte) 0)}, this,
              perfEntry, false, 1, new Class[]{boolean.class}, void.class)[0]) {
            return;
          }
          SSZNewMediaFragment.this.onAlbumMediaStateChanged(isHasMedia);
        }

        @Override
        public void onMediaAlbumShow() {
          IAFz3z entry = perfEntry;
          if (entry != null && (Boolean) ShPerfB.perf(new Object[0], this, entry, false, 13, new Class[0], void.class)[0]) {
            return;
          }
          // Showing the album also enables the title in the top bar, and hiding it disables the
          // title again.
          SSZNewMediaFragment.this.albumContainer.setVisibility(View.VISIBLE);
          SSZNewMediaFragment.this.topBar.setTitleEnable(true);
        }

        @Override
        public long getGalleryViewMaxDuration() {
          if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 5, new Class[0], Long.TYPE)) {
            return (Long) ShPerfC.perf(new Object[0], this, perfEntry, false, 5, new Class[0], Long.TYPE);
          } else {
            // getGlobalConfig() and its album config must be non-null when the gallery asks for
            // limits.
            return SSZNewMediaFragment.this.getGlobalConfig().getAlbumConfig().getMaxDuration();
          }
        }

        @Override
        public long getGalleryViewMinDuration() {
          AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 6, new Class[0], Long.TYPE);
          return model.on ? (Long) model.result : SSZNewMediaFragment.this.getGlobalConfig().getAlbumConfig().getMinDuration();
        }

        @Override
        public int getMaxSelectNum() {
          IAFz3z entry = perfEntry;
          if (entry != null) {
            Object[] result = ShPerfB.perf(new Object[0], this, entry, false, 7, new Class[0], Integer.TYPE);
            if ((Boolean) result[0]) {
              return (Integer) result[1];
            }
          }

          return SSZNewMediaFragment.this.bottomBarGallery.getMaxSelectNum();
        }

        @Override
        public SSZLocalMediaFolder findFolder(String folderName) {
          if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{folderName}, this, perfEntry, false, 8, new Class[]{String.class}, SSZLocalMediaFolder.class)) {
            return (SSZLocalMediaFolder) ShPerfC.perf(new Object[]{folderName}, this, perfEntry, false, 8, new Class[]{String.class}, SSZLocalMediaFolder.class);
          } else {
            return SSZNewMediaFragment.findFolderByName(SSZNewMediaFragment.this, folderName);
          }
        }

        @Override
        public int getPostMediaIndex(String path) {
          Object[] args = new Object[1];
          int index = 0;
          args[0] = path;
          IAFz3z entry = perfEntry;
          Class[] types = {String.class};
          Class<Integer> intType = int.class;
          // Three hooks are consulted in turn: the callback's, a static one on the fragment, and
          // an instance one. Any active hook supplies the index.
          AFz2aModel model = ShPerfA.perf(args, this, entry, false, 9, types, intType);
          if (model.on) {
            return (Integer) model.result;
          }
          SSZNewMediaFragment fragment = SSZNewMediaFragment.this;
          IAFz3z fragmentEntry = SSZNewMediaFragment.perfEntry;
          if (fragmentEntry != null) {
            Object[] result = ShPerfB.perf(new Object[]{fragment, path}, null, fragmentEntry, true, 19,
                new Class[]{SSZNewMediaFragment.class, String.class}, intType);
            if ((Boolean) result[0]) {
              return (Integer) result[1];
            }
          }
          if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[]{path}, fragment,
              SSZNewMediaFragment.perfEntry, false, 140, new Class[]{String.class}, intType)) {
            index = (Integer) ShPerfC.perf(new Object[]{path}, fragment, SSZNewMediaFragment.perfEntry, false, 140,
                new Class[]{String.class}, intType);
          } else {
            // Returns the index within mediaList of the first media with an equal path. An empty
            // or null path, or no match, gives -1. This index counts only kept items, unlike
            // media.position.
            if (!TextUtils.isEmpty(path)) {
              int size = fragment.mediaList.size();
              for (; index < size; index++) {
                if (fragment.mediaList.get(index).getPath().equals(path)) {
                  return index;
                }
              }
            }
            index = -1;
          }
          return index;
        }

        @Override
        public boolean checkIsContain(String path) {
          AFz2aModel model = ShPerfA.perf(new Object[]{path}, this, perfEntry, false, 3, new Class[]{String.class}, Boolean.TYPE);
          if (model.on) {
            return (Boolean) model.result;
          } else {
            MediaLog.print("SSZNewMediaFragment", "MediaAlbumCallBack checkIsContain: " + path);
            return SSZNewMediaFragment.this.bottomBarGallery.checkIsContain(path);
          }
        }

        @Override
        public boolean checkBeforeSelect(SSZLocalMedia localMedia) {
          if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{localMedia}, this, perfEntry, false, 2, new Class[]{SSZLocalMedia.class}, Boolean.TYPE)) {
            return (Boolean) ShPerfC.perf(new Object[]{localMedia}, this, perfEntry, false, 2, new Class[]{SSZLocalMedia.class}, Boolean.TYPE);
          } else {
            MediaLog.print("SSZNewMediaFragment", "MediaAlbumCallBack checkBeforeSelect: " + localMedia.toString());
            return SSZNewMediaFragment.this.bottomBarGallery.checkBeforeSelect(localMedia);
          }
        }

        @Override
        public int getTotalSelectCount() {
          AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 12, new Class[0], Integer.TYPE);
          return model.on ? (Integer) model.result : SSZNewMediaFragment.this.bottomBarGallery.getTotalSelectCount();
        }

        @Override
        public String getTitle() {
          if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 11, new Class[0], String.class)) {
            return (String) ShPerfC.perf(new Object[0], this, perfEntry, false, 11, new Class[0], String.class);
          } else {
            return SSZNewMediaFragment.this.topBar.getTitleTv().getText().toString();
          }
        }

        @Override
        public void onMediaAlbumLoad(boolean isMedia) {
          Object[] args = {new Byte(isMedia ? (byte) 1 : (byte) 0)};
          IAFz3z entry = perfEntry;
          Class[] types = new Class[1];
          Class boolType = types[0] = boolean.class;
          if (ShPerfA.perf(args, this, entry, false, 21, types, void.class).on) {
            return;
          }
          MediaLog.print("SSZNewMediaFragment", "MediaAlbumCallBack onMediaAlbumLoad");
          BaseMediaFragment baseFragment = SSZNewMediaFragment.this;
          // The base fragment's own hook can suppress the notification. albumLoadIgnored also
          // stops it from reaching albumLoadListener.
          if (!ShPerfA.perf(new Object[]{new Byte(isMedia ? (byte) 1 : (byte) 0)}, baseFragment, BaseMediaFragment.perfEntry, false, 36,
              new Class[]{boolType}, void.class).on && !baseFragment.albumLoadIgnored) {
            baseFragment.albumLoadListener.onAlbumLoaded(isMedia, false);
          }
        }

        @Override
        public void onMediaAlbumPreview(SSZLocalMediaFolder localMediaFolder, List<SSZLocalMedia> list, int position, SSZLocalMedia localMedia) {
          if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{localMediaFolder, list, new Integer(position), localMedia},
              this, perfEntry, false, 19,
              new Class[]{SSZLocalMediaFolder.class, List.class, Integer.TYPE, SSZLocalMedia.class}, void.class)[0]) {
            return;
          }

          // Preview uses the post media list rather than the album list passed in, while keeping
          // the folder, media and position from the album.
          SSZNewMediaFragment.this.bottomBarGallery.previewMedia(localMediaFolder, SSZNewMediaFragment.getMediaList(SSZNewMediaFragment.this), localMedia, position);
        }

        @Override
        public void onMediaAlbumHide() {
          if (!ShPerfA.perf(new Object[0], this, perfEntry, false, 15, new Class[0], Void.TYPE).on) {
            SSZNewMediaFragment.this.albumContainer.setVisibility(View.GONE);
            SSZNewMediaFragment.this.topBar.setTitleEnable(false);
          }
        }

        @Override
        public void onHasImageChanged(boolean isHasImage) {
          if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{new Byte(isHasImage ? (byte) 1 : (byte) 0)}, this, perfEntry, false, 14, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{new Byte(isHasImage ? (byte) 1 : (byte) 0)}, this, perfEntry, false, 14, new Class[]{Boolean.TYPE}, Void.TYPE);
          } else {
            SSZNewMediaFragment.this.onAlbumMediaStateChanged(isHasImage);
          }
        }

        @Override
        public void onMediaAlbumRefresh() {
          if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 17, new Class[0], Void.TYPE)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 17, new Class[0], Void.TYPE);
          } else {
            SSZNewMediaFragment.this.filterAndRefreshMedia();
          }
        }

        @Override
        public void onMediaAlbumGetFirstMedia(SSZLocalMedia firstMedia) {
          if (!ShPerfA.perf(new Object[]{firstMedia}, this, perfEntry, false, 18, new Class[]{SSZLocalMedia.class}, Void.TYPE).on) {
            // Without an albumCallback, the first media is dropped. Otherwise it is passed with
            // jump set to false.
            if (SSZNewMediaFragment.this.albumCallback != null) {
              MediaLog.print("SSZNewMediaFragment", "MediaAlbumCallBack onMediaAlbumGetFirstMedia SSZLocalMedia: " + firstMedia.toString());
              SSZNewMediaFragment.this.albumCallback.onMediaChecked(firstMedia, false);
            }

          }
        }

        @Override
        public void onMediaAlbumCursorChanged() {
          IAFz3z entry = perfEntry;
          int index = 0;
          if (entry != null && (Boolean) ShPerfB.perf(new Object[0], this, entry, false, 16, new Class[0], Void.TYPE)[0]) {
            return;
          }
          SSZNewMediaFragment fragment = SSZNewMediaFragment.this;
          // Two hooks are checked in order, a static one and then an instance one. The first
          // active hook replaces the remapping.
          if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[]{fragment}, null,
              SSZNewMediaFragment.perfEntry, true, 20, new Class[]{SSZNewMediaFragment.class}, void.class)) {
            ShPerfC.perf(new Object[]{fragment}, null, SSZNewMediaFragment.perfEntry, true, 20,
                new Class[]{SSZNewMediaFragment.class}, void.class);
          } else if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[0], fragment,
              SSZNewMediaFragment.perfEntry, false, 155, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], fragment, SSZNewMediaFragment.perfEntry, false, 155, new Class[0], void.class);
          } else {
            // Re-map the post media to their positions in the album cursor.
            MediaListFragment albumFragment = fragment.presenter;
            // Nothing is remapped until the album fragment exists, has a cursor, and there are
            // post media.
            if (albumFragment != null && albumFragment.getCursor() != null) {
              List<SSZLocalMedia> list = fragment.mediaList;
              if (list != null && list.size() > 0) {
                // Every post media is first reset to -1, so any media whose path no longer appears
                // in the cursor ends up marked as absent.
                Iterator<SSZLocalMedia> iterator = fragment.mediaList.iterator();
                while (iterator.hasNext()) {
                  iterator.next().position = -1;
                }
                Cursor cursor = fragment.presenter.getCursor();
                // Walks the cursor from row 0 until moveToPosition fails, so an empty cursor
                // leaves all positions at -1. If a path occurs in several rows, the last matching
                // row wins. Every media with that path receives the same index.
                for (; cursor.moveToPosition(index); index++) {
                  // "_data" is the MediaStore file path column, and it is matched against each
                  // media path.
                  String path = cursor.getString(cursor.getColumnIndex("_data"));
                  if (!TextUtils.isEmpty(path)) {
                    for (SSZLocalMedia media : fragment.mediaList) {
                      if (path.equals(media.getPath())) {
                        media.position = index;
                      }
                    }
                  }
                }
              }
            }
          }
        }

        @Override
        public void onMediaAlbumUnSelectMedia(int position, SSZLocalMedia localMedia) {
          if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{position, localMedia}, this, perfEntry, false, 23, new Class[]{Integer.TYPE, SSZLocalMedia.class}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{position, localMedia}, this, perfEntry, false, 23, new Class[]{Integer.TYPE, SSZLocalMedia.class}, Void.TYPE);
          } else {
            MediaLog.print("SSZNewMediaFragment", "MediaAlbumCallBack onMediaAlbumUnSelectMedia index: " + position + " SSZLocalMedia: " + localMedia.toString());
            SSZNewMediaFragment.this.bottomBarGallery.unselectMedia(position, localMedia);
          }
        }

        @Override
        public void onMediaAlbumSelectMedia(int position, SSZLocalMedia localMedia) {
          if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Integer(position), localMedia}, this, perfEntry,
              false, 22, new Class[]{Integer.TYPE, SSZLocalMedia.class}, Void.TYPE)[0]) {
            return;
          }

          MediaLog.print("SSZNewMediaFragment", "MediaAlbumCallBack onMediaAlbumSelectMedia index: " + position + " SSZLocalMedia: " + localMedia.toString());
          SSZNewMediaFragment.this.bottomBarGallery.selectMedia(position, localMedia);
        }

        @Override
        public String getTemplateId() {
          // This callback always reports an empty template id.
          return "";
        }
      };
      fragments.add(this.presenter);
      return fragments;
    }
  }

  public final void turnToMediaEditPage(SSZLocalMedia media) {
    if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{media}, this, perfEntry, false, 152, new Class[]{SSZLocalMedia.class}, Void.TYPE)) {
      ShPerfC.perf(new Object[]{media}, this, perfEntry, false, 152, new Class[]{SSZLocalMedia.class}, Void.TYPE);
    } else {
      MediaLog.print("SSZNewMediaFragment", "turn2MediaEditPage :" + media.toString());
      String pageSourceType = this.getMediaTypeName(media.getPictureType());
      TrackReporter reporter = this.trackReporter;
      String jobId = this.getGlobalConfig().getJobId();
      ((ExternalTracker) reporter).trackMediaSelect(jobId, pageSourceType, "true", "");
      // The edit page takes a list, so the single media is wrapped in a one-element list.
      ArrayList<SSZLocalMedia> mediaList = new ArrayList<>(1);
      mediaList.add(media);
      this.jumpToEditPage(mediaList);
    }
  }

  public final void registerEventBus() {
    if (ShPerfA.perf(new Object[0], this, perfEntry, false, 153, new Class[0], Void.TYPE).on) {
      return;
    }
    // Registration is done at most once per instance. The flag is set before register() runs, so a
    // repeated call returns early.
    if (this.eventBusRegistered) {
      return;
    }
    this.eventBusRegistered = true;
    EventBus.getDefault().register(this);
  }

  /**
   * Static accessor used by the album callback to read mediaList, so the hook can substitute a
   * list.
   */
  public static List getMediaList(SSZNewMediaFragment fragment) {
    AFz2aModel model = ShPerfA.perf(new Object[]{fragment}, (Object) null, perfEntry, true, 3, new Class[]{SSZNewMediaFragment.class}, List.class);
    return model.on ? (List) model.result : fragment.mediaList;
  }

  /**
   * Static entry point that dismisses the fragment's dialogs unless the hook is active.
   */
  public static void finishFragment(SSZNewMediaFragment fragment) {
    AFz2aModel model = ShPerfA.perf(new Object[]{fragment}, (Object) null, perfEntry, true, 36, new Class[]{SSZNewMediaFragment.class}, Void.TYPE);
    if (!model.on) {
      fragment.dismissDialogs();
    }
  }

  /**
   * Receives the finish result and each checked media. The jump flag says whether to move on to
   * the next page.
   */


    public SSZMediaTemplateCardModel guideCard = null;


    /**
     * This static entry exists so the click listeners, which hold the fragment rather than a live
     * instance, can trigger the same guide-card refresh. A perf hook that handles the call skips
     * the refresh.
     */
    public static void refreshPage(SSZNewMediaFragment fragment) {
        IAFz3z entry = SSZNewMediaFragment.perfEntry;
        if (entry != null && (Boolean) ShPerfB.perf(new Object[]{fragment}, null, entry, true, 46,
                new Class[]{SSZNewMediaFragment.class}, Void.TYPE)[0]) {
            return;
        }
        fragment.refreshGuideCardState();
    }

    /**
     * Each method first asks the static perfEntry hook. If the hook handles the call, its result
     * is returned and the body below does not run.
     */
    public final boolean canShowTemplateGuide() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 107, new Class[0], Boolean.TYPE)) {
            return (Boolean) ShPerfC.perf(new Object[0], this, perfEntry, false, 107, new Class[0], Boolean.TYPE);
        }
        // The template guide shows only when exactly one item remains to pick and the album is not
        // in mode 3.
        return getRemainingCount() == 1 && this.albumMode != 3;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (ShPerfA.perf(new Object[]{Byte.valueOf(isLoading ? (byte) 1 : (byte) 0)}, this, perfEntry, false, 123,
                new Class[]{Boolean.TYPE}, Void.TYPE).on) return;
        // Unlike resume and pause, this call does not check for a null presenter.
        this.presenter.setLoading(isLoading);
    }

    @Override
    public void onPageReady() { }

    @Override
    public void resumePresenter() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 63, new Class[0], Void.TYPE).on) return;
        // presenter may not exist yet when the page lifecycle calls in, so resume and pause are
        // no-ops until it is set.
        if (this.presenter != null) {
            this.presenter.resume();
        }
    }

    @Override
    public void pausePresenter() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 60, new Class[0], Void.TYPE).on) return;
        if (this.presenter != null) {
            this.presenter.pause();
        }
    }
    @Override
    public void filterAndRefreshMedia() {
        IAFz3z entry = perfEntry;
        if (entry != null && (Boolean) ShPerfB.perf(new Object[0], this, entry, false, 61, new Class[0], Void.TYPE)[0]) {
            return;
        }
        // Checking whether each file exists touches the disk, so the filtering runs on a worker
        // thread. The UI update is posted back to the main thread afterwards.
        final List<SSZLocalMedia> snapshot = new ArrayList<>(getMediaList(this));
        final List<SSZLocalMedia> missing = new ArrayList<>();
        runOnWorker(new Runnable() {
            public static IAFz3z perfEntry;

            @Override
            public void run() {
                IAFz3z runEntry = perfEntry;
                if (runEntry != null && (Boolean) ShPerfB.perf(new Object[0], this, runEntry, false, 1,
                        new Class[0], Void.TYPE)[0]) return;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Tracing is opened only on the main thread, and each begin is paired with an end
                // on the same condition at the end of run().
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    TraceMonitor.beginTrace("run", "com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$2",
                            "runnable");
                }
                // keep only media whose file still exists and is known to the gallery
                Iterator iterator = snapshot.iterator();
                while (iterator.hasNext()) {
                    SSZLocalMedia media = (SSZLocalMedia) iterator.next();
                    File file = new File(media.getPath());
                    // Both checks use the path as File normalises it. A stored path with a
                    // trailing separator or doubled slashes can fail the contains check even
                    // though the file exists.
                    if (file.exists() && GalleryMediaStore.getInstance().mediaPaths.contains(file.getPath())) {
                        continue;
                    }
                    missing.add(media);
                }

                SSZNewMediaFragment.this.runOnMainThread(new Runnable() {
                    public static IAFz3z perfEntry;

                    @Override
                    public void run() {
                        IAFz3z runEntry = perfEntry;
                        if (runEntry != null && (Boolean) ShPerfB.perf(new Object[0], this, runEntry, false, 1,
                                new Class[0], Void.TYPE)[0]) return;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                        if (onMainThread) {
                            TraceMonitor.beginTrace("run",
                                    "com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$2$1", "runnable");
                        }
                        // The bottom bar is updated before the media list refresh, so both show
                        // the same filtered selection.
                        getMediaList(SSZNewMediaFragment.this).removeAll(missing);
                        bottomBar.updateSelectedMedia(getMediaList(SSZNewMediaFragment.this), getGlobalConfig());
                        SSZNewMediaFragment fragment = SSZNewMediaFragment.this;
                        IAFz3z fragmentEntry = SSZNewMediaFragment.perfEntry;
                        // The list refresh runs unless the static hook for this step handles it.
                        if (fragmentEntry == null || !(Boolean) ShPerfB.perf(new Object[]{fragment}, null,
                                fragmentEntry, true, 25, new Class[]{SSZNewMediaFragment.class}, Void.TYPE)[0]) {
                            fragment.refreshMediaList();
                        }
                        if (onMainThread) {
                            TraceMonitor.endTrace("run",
                                    "com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$2$1", "runnable");
                        }
                        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                                "java/lang/Object-com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$2$1");
                    }
                });
                if (onMainThread) {
                    TraceMonitor.endTrace("run", "com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$2",
                            "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                        "java/lang/Object-com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$2");
            }
        });
    }

    @Override
    public String getPageName() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 75, new Class[0], String.class);
        if (model.on) {
            return (String) model.result;
        }
        // Mode 2 reports a fixed page name. Every other mode uses the base class name.
        return this.albumMode == 2 ? "SSZMediaTemplateOneClipAlbumActivity" : super.getPageName();
    }

    /**
     * onMediaChecked passes whether the item was selected before the change. onFinished says
     * whether to open the preview before publishing.
     */

    public static class TemplateCardListener implements GuideCardLoader.Listener {
        public static IAFz3z perfEntry;
        public final WeakReference<SSZNewMediaFragment> fragmentRef;

        /**
         * Only a weak reference is kept, so the fragment can be collected while a card load is
         * pending.
         */
        public TemplateCardListener(SSZNewMediaFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }


        @Override
        public void showGuideCard(SSZMediaTemplateCardModel model) {
            if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{model}, this, perfEntry, false, 5,
                    new Class[]{SSZMediaTemplateCardModel.class}, Void.TYPE)) {
                ShPerfC.perf(new Object[]{model}, this, perfEntry, false, 5,
                        new Class[]{SSZMediaTemplateCardModel.class}, Void.TYPE);
                return;
            }
            // The listener holds the fragment weakly so a slow card load cannot keep a closed page
            // in memory. If the fragment has been collected, or its activity is finishing or its
            // view is gone, the card is dropped without any side effects.
            SSZNewMediaFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            Activity activity = fragment.getActivity();
            final View rootView = fragment.getView();
            if (activity == null || activity.isFinishing() || rootView == null) {
                return;
            }
            // userId is captured by the click listeners below. Closing or acting on the card
            // writes state for the user who was signed in when the card was shown.
            long userId = SdkRegistry.instance.userModule.getUserInfo().userId;
            boolean show;

            // When the static perfEntry hook claims this call, its result replaces the stored-id
            // and closed-flag check. The card is then shown or hidden with no storage reads or
            // writes here.
            if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{model, Long.valueOf(userId)}, this,
                    perfEntry, false, 2, new Class[]{SSZMediaTemplateCardModel.class, long.class}, Boolean.TYPE)) {
                show = (Boolean) ShPerfC.perf(new Object[]{model, Long.valueOf(userId)}, this, perfEntry, false, 2,
                        new Class[]{SSZMediaTemplateCardModel.class, long.class}, Boolean.TYPE);
            } else {
                // The null check keeps the equals comparison below from throwing, and it keeps the
                // value written to storage non-null.
                String newCardId = (model.getCardId() == null ? "" : model.getCardId());
                TemplateGuideStore guideStore = TemplateGuideStore.INSTANCE;
                String guideCardIdKey;
                if (ShPerfC.checkNotNull(TemplateGuideStore.perfEntry) && ShPerfC.on(
                        new Object[]{Long.valueOf(userId)}, guideStore, TemplateGuideStore.perfEntry, false, 5,
                        new Class[]{long.class}, String.class)) {
                    guideCardIdKey = (String) ShPerfC.perf(new Object[]{Long.valueOf(userId)}, guideStore,
                            TemplateGuideStore.perfEntry, false, 5, new Class[]{long.class}, String.class);
                } else {
                    guideCardIdKey = "key_card_id_" + userId;
                }

                SSZMediaKVStorage kvStorage = SSZMediaKVStorage.INSTANCE;
                String lastCardId = kvStorage.getString(guideCardIdKey, "");

                MediaLog.i("TemplateGuide", "cardInfo: newCardId = " + newCardId + " lastCardId = " + lastCardId);
                // A card id that differs from the stored one counts as a new card. The new id is
                // saved and the closed flag is cleared, so a card the user closed earlier shows
                // again once a different card arrives. A null card id is treated as an empty
                // string, so it matches a stored value of "" and the user's closed flag decides.
                if (!newCardId.equals(lastCardId)) {
                    MediaLog.i("TemplateGuide", "is a new template card");
                    kvStorage.putString(guideCardIdKey, newCardId);
                    kvStorage.putBoolean(guideStore.closedKey(userId), false);
                    show = true;
                } else {
                    // The id matches the stored one, so the card shows only if this user has not
                    // closed it. The flag defaults to false, so a missing entry means the card
                    // shows.
                    boolean isGuideCardClosedByUser = kvStorage.getBoolean(guideStore.closedKey(userId), false);
                    CameraLogHelper.logWithBoolean("not a new template card, isGuideCardClosedByUser = ",
                            isGuideCardClosedByUser, "TemplateGuide");
                    show = !isGuideCardClosedByUser;
                }
            }


            if (!show) {
                return;
            }

            // The stub is inflated on every call that gets this far. ViewStub can only be inflated
            // once; a second call finds no stub under this id and fails. This path therefore
            // assumes one successful showGuideCard per fragment view.
            fragment.rootView = ((ViewStub) rootView.findViewById(R.id.vs_template_guide_card)).inflate();
            // Making the card root clickable stops taps on empty parts of the card from reaching
            // the views beneath it.
            fragment.rootView.setClickable(true);

            final ImageView ivIcon = fragment.rootView.findViewById(R.id.iv_guide_card_icon);
            final ImageView ivClose = fragment.rootView.findViewById(R.id.iv_guide_card_close);
            final TextView tvTitle = fragment.rootView.findViewById(R.id.tv_guide_card_title);
            final TextView tvSlogan = fragment.rootView.findViewById(R.id.tv_guide_card_slogan);
            final TextView tvConfirm = fragment.rootView.findViewById(R.id.tv_guide_card_confirm);
            tvConfirm.setText(ResourceHelper.getString(R.string.media_sdk_btn_try_it));

            SSZMediaImageLoader.with(activity).load(model.getCardCoverUrl())
                    .placeholder(R.drawable.media_sdk_ic_placeholder_template_guide_card)
                    .error(R.drawable.media_sdk_ic_placeholder_template_guide_card)
                    .into(ivIcon);
            tvTitle.setText(model.getCardTitle());
            tvSlogan.setText(model.getCardSlogan());

            ivClose.setOnClickListener(new View.OnClickListener() {
                public static IAFz3z perfEntry;

                @Override
                public void onClick(View v) {
                    IAFz3z clickEntry = perfEntry;
                    if (clickEntry != null && (Boolean) ShPerfB.perf(new Object[]{v}, this, clickEntry, false, 1,
                            new Class[]{View.class}, Void.TYPE)[0]) return;
                    // Closing the card turns allowImage off before the refresh, so the page
                    // redraws without the card. The persisted closed flag then keeps the same card
                    // id hidden on later loads.
                    fragment.allowImage = false;
                    refreshPage(fragment);
                    SSZMediaKVStorage.INSTANCE.putBoolean(TemplateGuideStore.INSTANCE.closedKey(userId), true);

                    SSZMediaGlobalConfig config = fragment.getGlobalConfig();
                    if (config != null) {
                        String jobId = config.getJobId();
                        TrackHelper trackHelper = TrackHelper.getInstance();
                        int businessId = MediaSdkUtil.getBusinessId(jobId);
                        String fromSource = TrackParams.getFromSource(jobId, fragment.fromSource);
                        String templateId = model.getTemplateId();
                        String cardId = model.getCardId();
                        Objects.requireNonNull(trackHelper);
                        // The close event is reported only when the TrackHelper hook does not
                        // handle it, so each close is sent once.
                        if (TrackHelper.perfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{
                                Integer.valueOf(businessId), "video_library_page", fromSource, jobId, templateId,
                                cardId}, trackHelper, TrackHelper.perfEntry, false, 142,
                                new Class[]{int.class, String.class, String.class, String.class, String.class,
                                        String.class}, Void.TYPE)[0]) {
                            trackHelper.report(new GuideCardCloseEvent(trackHelper),
                                    new GuideCardCloseParams(trackHelper, businessId, "video_library_page",
                                            fromSource, jobId, templateId, cardId));
                        }
                    }
                }
            });

            ivIcon.setOnClickListener(new View.OnClickListener() {
                public static IAFz3z perfEntry;

                @Override
                public void onClick(View v) {
                    IAFz3z clickEntry = perfEntry;
                    if (clickEntry != null && (Boolean) ShPerfB.perf(new Object[]{v}, this, clickEntry, false, 1,
                            new Class[]{View.class}, Void.TYPE)[0]) return;
                    onGuideCardAction(TemplateCardListener.this, fragment, userId, model, "thumbnail");
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                public static IAFz3z perfEntry;

                @Override
                public void onClick(View v) {
                    IAFz3z clickEntry = perfEntry;
                    if (clickEntry != null && (Boolean) ShPerfB.perf(new Object[]{v}, this, clickEntry, false, 1,
                            new Class[]{View.class}, Void.TYPE)[0]) return;
                    onGuideCardAction(TemplateCardListener.this, fragment, userId, model, "try_it");
                }
            });

            // allowImage and guideCard must be set before the refresh or tracking below, because
            // refreshGuideCardState and the page tracking read them.
            fragment.allowImage = true;
            fragment.guideCard = model;
            boolean mediaListEmpty;
            AFz2aModel emptyModel = ShPerfA.perf(new Object[]{fragment}, null, SSZNewMediaFragment.perfEntry, true,
                    48, new Class[]{SSZNewMediaFragment.class}, Boolean.TYPE);
            if (emptyModel.on) {
                mediaListEmpty = (Boolean) emptyModel.result;
            } else if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[0], fragment,
                    SSZNewMediaFragment.perfEntry, false, 143, new Class[0], Boolean.TYPE)) {
                mediaListEmpty = (Boolean) ShPerfC.perf(new Object[0], fragment, SSZNewMediaFragment.perfEntry, false,
                        143, new Class[0], Boolean.TYPE);
            } else {
                // A null list counts as empty, the same as a list with no items.
                mediaListEmpty = fragment.mediaList == null || fragment.mediaList.isEmpty();
            }
            // With no media yet and gallery permission granted (or no context to check), the
            // page-view tracking runs instead of a refresh. Otherwise the guide card state is
            // refreshed straight away.
            if (mediaListEmpty
                    && (fragment.getContext() == null || PermissionHelper.INSTANCE.hasPermission(fragment.getContext()))
            ) {
                if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[]{fragment}, null,
                        SSZNewMediaFragment.perfEntry, true, 50, new Class[]{SSZNewMediaFragment.class}, Void.TYPE)) {
                    ShPerfC.perf(new Object[]{fragment}, null, SSZNewMediaFragment.perfEntry, true, 50,
                            new Class[]{SSZNewMediaFragment.class}, Void.TYPE);
                } else {
                    fragment.trackVideoLibraryPage2();
                }
            } else {
                refreshPage(fragment);
            }
        }

        /**
         * Card events are ignored by this listener.
         */
        @Override
        public void onCardEvent(int modelType, String cardId) {}


        /**
         * This is shared by the thumbnail and "try it" buttons, and differs only in the button
         * name sent to tracking.
         */
        public static void onGuideCardAction(TemplateCardListener listener, SSZNewMediaFragment fragment, long userId,
                SSZMediaTemplateCardModel model, String buttonName) {
            if (TemplateCardListener.perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{listener, fragment,
                    Long.valueOf(userId), model, buttonName}, null, TemplateCardListener.perfEntry, true, 1,
                    new Class[]{TemplateCardListener.class, SSZNewMediaFragment.class, long.class,
                            SSZMediaTemplateCardModel.class, String.class}, Void.TYPE)[0]) return;
            Objects.requireNonNull(listener);
            if (ShPerfA.perf(new Object[]{fragment, Long.valueOf(userId), model, buttonName}, listener,
                    TemplateCardListener.perfEntry, false, 3,
                    new Class[]{SSZNewMediaFragment.class, long.class, SSZMediaTemplateCardModel.class,
                            String.class}, Void.TYPE).on) return;
            // Either card action hides the card first and marks it closed for this user in
            // TemplateGuideStore's in-memory map. This is separate from the persisted closed flag
            // written by the close button.
            fragment.allowImage = false;
            refreshPage(fragment);

            TemplateGuideStore guideStore = TemplateGuideStore.INSTANCE;
            if (TemplateGuideStore.perfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{Long.valueOf(userId),
                    Byte.valueOf((byte) 1)}, guideStore, TemplateGuideStore.perfEntry, false, 13,
                    new Class[]{long.class, boolean.class}, Void.TYPE)[0]) {
                TemplateGuideStore.closedCards.put(userId, Boolean.TRUE);
            }

            // The chosen card is parked in a static field before the album closes. The page opened
            // next picks it up from there, because this fragment is about to go away.
            TemplateGuideStore.pendingCard = model;
            if (!ShPerfA.perf(new Object[]{fragment}, null, SSZNewMediaFragment.perfEntry, true, 51,
                    new Class[]{SSZNewMediaFragment.class}, Void.TYPE).on) {
                if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[0], fragment,
                        SSZNewMediaFragment.perfEntry, false, 134, new Class[0], Void.TYPE)) {
                    ShPerfC.perf(new Object[0], fragment, SSZNewMediaFragment.perfEntry, false, 134, new Class[0],
                            Void.TYPE);
                } else {
                    // The arguments passed are true then false; their meaning is defined by
                    // closeAlbum.
                    fragment.closeAlbum(true, false);
                }
            }

            SSZMediaGlobalConfig config = fragment.getGlobalConfig();
            // Tracking is skipped when there is no global config, because the job id, business id
            // and source all come from it. buttonName is "thumbnail" or "try_it", depending on
            // which view was tapped.
            if (config != null) {
                String jobId = config.getJobId();
                TrackHelper trackHelper = TrackHelper.getInstance();
                int businessId = MediaSdkUtil.getBusinessId(jobId);
                String fromSource = TrackParams.getFromSource(jobId, fragment.fromSource);
                String templateId = model.getTemplateId();
                String cardId = model.getCardId();
                Objects.requireNonNull(trackHelper);
                if (!ShPerfA.perf(new Object[]{Integer.valueOf(businessId), "video_library_page", fromSource, jobId,
                        templateId, buttonName, cardId}, trackHelper, TrackHelper.perfEntry, false, 141,
                        new Class[]{int.class, String.class, String.class, String.class, String.class, String.class,
                                String.class}, Void.TYPE).on) {
                    trackHelper.report(new GuideCardClickEvent(trackHelper),
                            new GuideCardClickParams(trackHelper, businessId, "video_library_page", fromSource, jobId,
                                    templateId, buttonName, cardId));
                }
            }
        }
    }

}
