package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sz.mediacamera.video.resource.mmc.LogUtils;
import com.dalveren.sz.mediasdk.MediaSdk;
import com.dalveren.sz.mediasdk.album.preview.dialog.PreviewDialog;
import com.dalveren.sz.mediasdk.badge.SSZMediaTemplateCardModel;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.export.ExportEngineTask;
import com.dalveren.sz.mediasdk.external.ExternalTracker;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewSizeUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.preview.PreviewChecker;
import com.dalveren.sz.mediasdk.template.oneclip.OneClipTemplate;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.inter.AlbumLoadCallback;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionTask;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderWindow;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaGallery;
import com.dalveren.sz.mediasdk.ui.view.topbar.MediaPickTopBar;
import com.dalveren.sz.mediasdk.ui.view.topbar.MediaPickTopBarCallback;
import com.dalveren.sz.mediasdk.ui.view.topbar.TopBarView;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerEntry;
import com.dalveren.sz.mediasdk.util.MediaConfigChecker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackParams;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;
import com.dalveren.sz.mediauicomponent.dialog.ProgressDialog;
import com.dalveren.sz.mediauicomponent.dialog.TipDialog;
import com.dalveren.sz.mediauicomponent.dialog.TipDialogView;
import org.greenrobot.eventbus.EventBus;
import unnamed.StringBuilderFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Album picker fragment that loads the media cursor and folders, shows the folder drop-down under
 * the top bar and hands trimmed clips on to the edit screen. Most methods first give perfEntry the
 * chance to handle the call and return its result; the normal body runs only when no entry is set
 * or the entry does not take the call.
 */
public class SSZNewMediaFragment extends SSZMediaBaseAlbumFragment implements AlbumLoadCallback {

  public interface MediaCallback {
    void onStateChanged(boolean enabled);

    void onMediaChecked(SSZLocalMedia media, boolean checked);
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
            androidx.fragment.app.u activity, SSZTrimmerEntity entity, Object source) {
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
                      androidx.fragment.app.u.class, SSZTrimmerEntity.class, Object.class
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
        public void callBackOnCreate(androidx.fragment.app.u activity) {
          if (ShPerfC.checkNotNull(perfEntry)
              && ShPerfC.on(
                  new Object[] {activity},
                  this,
                  perfEntry,
                  false,
                  2,
                  new Class[] {androidx.fragment.app.u.class},
                  void.class)) {
            ShPerfC.perf(
                new Object[] {activity},
                this,
                perfEntry,
                false,
                2,
                new Class[] {androidx.fragment.app.u.class},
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
}
