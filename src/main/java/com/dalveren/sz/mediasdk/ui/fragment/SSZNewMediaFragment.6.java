package com.dalveren.sz.mediasdk.ui.fragment;

import android.database.Cursor;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.badge.SSZMediaTemplateCardModel;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.editpage.multimediafilesv2.MultiImageItem;
import com.dalveren.sz.mediasdk.external.ExternalTracker;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.permission.helper.PermissionHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.ui.inter.MediaPageCallback;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaGallery;
import com.dalveren.sz.mediasdk.ui.view.topbar.TopBarView;
import com.dalveren.sz.mediasdk.util.JobIdUtils;
import com.dalveren.sz.mediasdk.util.track.TemplateCardImpressionEvent;
import com.dalveren.sz.mediasdk.util.track.TrackEnabledCheck;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackParams;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class SSZNewMediaFragment extends BaseMediaFragment implements MediaPageCallback {
  public static IAFz3z perfEntry;
  public View rootView;
  public int fromSource;
  public List<SSZLocalMedia> mediaList;
  public MediaGallery<MediaEditBottomBarEntity> bottomBarGallery;
  public TopBarView topBar;
  public SSZMediaAlbumFragment presenter;
  public int albumMode = 1;
  public SSZNewMediaFragment.MediaCallback albumCallback;

  public volatile boolean eventBusRegistered;

  public SSZMediaTemplateCardModel templateCardModel = null;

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
      this.presenter = SSZMediaAlbumFragment.newInstance(this.bottomBarGallery.selectedItems, this.getGlobalConfig(), mediaType, this.sourcePage, remainCount, this.albumMode == 2, defaultTabId);
      if (this.albumMode == 3) {
        this.presenter.singleImageMode = true;
      }

      this.presenter.mediaAlbumCallBack = new SSZMediaAlbumFragment.MediaAlbumCallBack() {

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
            SSZMediaAlbumFragment albumFragment = fragment.presenter;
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
  public interface MediaCallback {
    void onFinished(boolean result);

    void onMediaChecked(SSZLocalMedia media, boolean jump);
  }
}
