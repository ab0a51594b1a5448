package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumMediaStore;
import com.dalveren.sz.mediasdk.ui.inter.AlbumLoadCallback;
import com.dalveren.sz.mediasdk.external.ExternalTracker;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;
import com.dalveren.vn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the media SDK's base album page (the SDK is not in the tree). It lays out the page
 * its subclass fills: the top bar from {@link #createTopBarView()}, the first fragment of
 * {@link #createFragments()} in the album container and the bottom bar from
 * {@link #onCreateBottomView()}; then it reads the device's media through MediaStore and hands the
 * cursor and its folders to the subclass's {@link AlbumLoadCallback} methods. The job's config is
 * the one of the job whose id the arguments give under "job_id".
 */
public abstract class SSZMediaBaseAlbumFragment extends BaseMediaFragment implements AlbumLoadCallback {
    /** Whether the folder title may open the folder window. */
    public static class PickState {
        public boolean folderClickable = true;
    }

    /** Shows whether the album is loading or empty. */
    public static class AlbumStateView {
        public boolean loading;
        public boolean empty;

        public void updateState(boolean empty, boolean loading) {
            this.empty = empty;
            this.loading = loading;
        }
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SSZMediaGlobalConfig globalConfig;
    public Object previewExtra;
    public String subPageName = "";
    public boolean jumpCamera;
    public String fromPage = "";
    public boolean isPageHidden;
    public AlbumStateView albumStateView = new AlbumStateView();
    public View rootContainer;
    public View contentView;
    public View footerView;
    public View albumContainer;
    public final PickState pickState = new PickState();
    public TrackReporter trackReporter = new ExternalTracker();
    public TrackReporter tracker = trackReporter;
    public int sourceIndex;
    public boolean isMultiPhotoExport;
    public boolean isMultiImagePost;
    public boolean isMultiPhotoUpdate;

    /** The config of the job named by the arguments' "job_id", else a config of its own. */
    public SSZMediaGlobalConfig getGlobalConfig() {
        if (globalConfig == null) {
            Bundle args = getArguments();
            SSZMediaJob job = args == null ? null : SSZMediaManager.getInstance().getJob(args.getString("job_id"));
            globalConfig = job != null ? job.getGlobalConfig() : new SSZMediaGlobalConfig();
        }
        return globalConfig;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.media_sdk_fragment_new_media, container, false);
        rootContainer = root;
        contentView = root;
        albumContainer = root.findViewById(R.id.lyt_media_album_container);
        FrameLayout top = root.findViewById(R.id.lyt_media_top_bar);
        View topBar = createTopBarView();
        if (topBar != null) {
            top.addView(topBar);
        }
        FrameLayout bottom = root.findViewById(R.id.lyt_media_bottom_bar);
        footerView = bottom;
        if (!isHideBottomPanel()) {
            View bottomBar = onCreateBottomView();
            if (bottomBar != null) {
                bottom.addView(bottomBar);
            }
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        ArrayList<Fragment> fragments = createFragments();
        if (fragments != null && !fragments.isEmpty()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.lyt_media_album_container, fragments.get(0)).commitNow();
        }
        loadAlbum();
    }

    /** Reads the device's media on the worker and hands the cursor and its folders to the page. */
    public void loadAlbum() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        int pickMode = getPickMode();
        onBeginLoadCallBack(false);
        runOnWorker(() -> {
            android.database.Cursor cursor = AlbumMediaStore.queryAll(app, pickMode);
            List<SSZLocalMediaFolder> folders = AlbumMediaStore.folders(app, pickMode);
            runOnMainThread(() -> {
                if (!isAdded()) {
                    return;
                }
                if (cursor == null || cursor.getCount() == 0) {
                    onEmptyAlbum();
                    return;
                }
                onMediaCursorLoaded(cursor);
                onLoadFolderCallBack(folders);
            });
        });
    }

    public abstract View createTopBarView();

    public abstract View onCreateBottomView();

    public abstract ArrayList<Fragment> createFragments();

    public void initData() {
    }

    public void initView() {
    }

    /** 1 picks photos, 2 videos, 3 both; the job's media type, both when it gives none. */
    public int getPickMode() {
        int type = getGlobalConfig().getMediaType();
        return type == 0 ? 3 : type;
    }

    public boolean isSingleSelectMode() {
        return getGlobalConfig().getAlbumConfig().getMaxCount() == 1;
    }

    public int getMaxSelectableCount() {
        return getGlobalConfig().getAlbumConfig().getMaxCount();
    }

    public boolean isHideBottomPanel() {
        return false;
    }

    public boolean isAlbumChoice() {
        Bundle args = getArguments();
        return args != null && args.getBoolean("album_choice", false);
    }

    public boolean isMultiImagePostMode() {
        return isMultiImagePost;
    }

    public boolean isMultiPhotoUpdate() {
        return isMultiPhotoUpdate;
    }

    public void runOnWorker(Runnable task) {
        WORKER.execute(task);
    }

    public void runOnMainThread(Runnable task) {
        mainHandler.post(task);
    }

    public void postDelayedTask(Runnable task, int delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public void showToast(String message) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastMessage(String message) {
        showToast(message);
    }

    public void showTips(String message) {
        showToast(message);
    }

    public void showLoading() {
        albumStateView.updateState(false, true);
    }

    public void hideRootView() {
        if (rootContainer != null) {
            rootContainer.setVisibility(View.GONE);
        }
    }

    /** Closes the page: finishes the host activity. */
    public void closeAlbum(boolean needTrack, boolean notifyCallback) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void clearSelectedState() {
    }

    public void releaseResources() {
    }

    /** Whether a low-resolution tip is due for {@code media}; the album shows none by itself. */
    public boolean checkLowResolutionTip(SSZLocalMedia media, boolean isSelect, int delayMillis) {
        return false;
    }

    public void displayLowFrameRateWarning(int count) {
    }

    public void selectSingleMedia(SSZLocalMedia media) {
    }

    public void handleAlbumMediaSelection(Object folder, List<SSZLocalMedia> all, List<SSZLocalMedia> selected,
            SSZLocalMedia media, int position, String source) {
    }

    public int getTrackMediaType() {
        return getPickMode();
    }

    public String getTrackFromSource() {
        return fromPage;
    }

    public String getTrackSource() {
        return fromPage;
    }

    public Object getTrackEntrance() {
        return "";
    }

    public Object getTrackExtraInfo() {
        return "";
    }

    public Object getRouteParams() {
        Bundle args = getArguments();
        return args == null ? "" : args.getString("route_params", "");
    }

    public String getMediaTypeName(String pictureType) {
        return pictureType != null && pictureType.startsWith("image") ? "photo" : "video";
    }

    public void refreshGuideCardState() {
    }

    public void updateTopBar() {
    }

    public void onAlbumMediaStateChanged(boolean hasMedia) {
    }

    public void updateSelectedMedia(ArrayList<SSZLocalMedia> list) {
    }

    public boolean onPageExit(boolean byUser) {
        return false;
    }

    public void onLoadingChanged(boolean isLoading) {
    }

    public void onPageReady() {
    }

    public void resumePresenter() {
    }

    public void pausePresenter() {
    }

    public void filterAndRefreshMedia() {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The one-clip export's progress goes to the page's progress dialog. */
    public static void updateOneClipProgress(SSZNewMediaFragment fragment, float progress) {
        SSZNewMediaFragment.updateDialogProgress(fragment, progress);
    }

    public static void dismissOneClipDialog(SSZNewMediaFragment fragment) {
        fragment.dismissDialogs();
    }
}
