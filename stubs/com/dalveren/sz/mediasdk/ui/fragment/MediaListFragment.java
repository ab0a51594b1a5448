package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumMediaStore;
import com.dalveren.sz.mediasdk.ui.inter.AlbumLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the media SDK's album grid (the SDK is not in the tree). It loads a folder's media
 * through MediaStore and hands them to its host page ({@link AlbumLoadCallback#onLoadCallBack}),
 * shows the media the host gives back in a grid, and turns a tap on an item into a select or
 * unselect through {@link MediaAlbumCallBack}, which checks the selection limits first; it selects
 * no more than the count its host gives it.
 */
public class MediaListFragment extends Fragment {
    /** What the grid asks of and tells its host page. */
    public interface MediaAlbumCallBack {
        void onHasMediaChanged(boolean isHasMedia);
        void onMediaAlbumShow();
        long getGalleryViewMaxDuration();
        long getGalleryViewMinDuration();
        int getMaxSelectNum();
        SSZLocalMediaFolder findFolder(String folderName);
        int getPostMediaIndex(String path);
        boolean checkIsContain(String path);
        boolean checkBeforeSelect(SSZLocalMedia localMedia);
        int getTotalSelectCount();
        String getTitle();
        void onMediaAlbumLoad(boolean isMedia);
        void onMediaAlbumPreview(SSZLocalMediaFolder folder, List<SSZLocalMedia> list, int position, SSZLocalMedia media);
        void onMediaAlbumHide();
        void onHasImageChanged(boolean isHasImage);
        void onMediaAlbumRefresh();
        void onMediaAlbumGetFirstMedia(SSZLocalMedia firstMedia);
        void onMediaAlbumCursorChanged();
        void onMediaAlbumUnSelectMedia(int position, SSZLocalMedia localMedia);
        void onMediaAlbumSelectMedia(int position, SSZLocalMedia localMedia);
        String getTemplateId();
    }

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MediaAlbumCallBack mediaAlbumCallBack;
    public ArrayList<SSZLocalMedia> selectedMediaList = new ArrayList<>();
    public final List<SSZLocalMedia> medias = new ArrayList<>();
    public SSZMediaGlobalConfig globalConfig;
    public SSZLocalMediaFolder currentFolder;
    public String folderName;
    public int mediaType;
    public int remainCount;
    public boolean singleImageMode;
    public boolean selectionEnabled = true;
    public boolean loading;
    public long lastLoadTime = -1L;
    public GridView gridView;
    public TextView emptyView;
    private final MediaAdapter adapter = new MediaAdapter();

    public static MediaListFragment newInstance(ArrayList<SSZLocalMedia> selected, SSZMediaGlobalConfig config,
            int mediaType, String sourcePage, int remainCount, boolean isTemplate, int defaultTab) {
        MediaListFragment fragment = new MediaListFragment();
        if (selected != null) {
            fragment.selectedMediaList = selected;
        }
        fragment.globalConfig = config;
        fragment.mediaType = mediaType;
        fragment.remainCount = remainCount;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        root.addView(gridView);
        emptyView = new TextView(context);
        emptyView.setText("No media");
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        return root;
    }

    /** Loads the folder's media and hands them to the host page. */
    public void loadFolder(SSZLocalMediaFolder folder) {
        currentFolder = folder;
        Context context = getContext();
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        String name = folder == null ? SSZLocalMediaFolder.ALL : folder.name;
        setLoading(true);
        LOADER.execute(() -> {
            List<SSZLocalMedia> list = AlbumMediaStore.loadFolder(app, mediaType, name);
            mainHandler.post(() -> {
                Fragment host = getParentFragment();
                if (host instanceof AlbumLoadCallback) {
                    ((AlbumLoadCallback) host).onLoadCallBack(name, list);
                } else {
                    showMedia(name, list);
                }
            });
        });
    }

    /** Shows the media of a folder. */
    public void showMedia(String folderName, List<SSZLocalMedia> list) {
        this.folderName = folderName;
        medias.clear();
        if (list != null) {
            medias.addAll(list);
        }
        lastLoadTime = System.currentTimeMillis();
        setLoading(false);
        showEmptyView(medias.isEmpty());
        adapter.notifyDataSetChanged();
        if (mediaAlbumCallBack != null) {
            mediaAlbumCallBack.onHasMediaChanged(!medias.isEmpty());
            mediaAlbumCallBack.onMediaAlbumShow();
            if (!medias.isEmpty()) {
                mediaAlbumCallBack.onMediaAlbumGetFirstMedia(medias.get(0));
            }
        }
    }

    public void showPartMedia(String folderName, List<SSZLocalMedia> list, int part) {
        showMedia(folderName, list);
    }

    /** A tap selects the media, or unselects it when it is selected already. */
    public void onItemClick(int position) {
        if (!selectionEnabled || mediaAlbumCallBack == null || position < 0 || position >= medias.size()) {
            return;
        }
        SSZLocalMedia media = medias.get(position);
        if (mediaAlbumCallBack.checkIsContain(media.getPath())) {
            mediaAlbumCallBack.onMediaAlbumUnSelectMedia(position, media);
        } else if (mediaAlbumCallBack.getTotalSelectCount() < remainCount && mediaAlbumCallBack.checkBeforeSelect(media)) {
            mediaAlbumCallBack.onMediaAlbumSelectMedia(position, media);
        }
        adapter.notifyDataSetChanged();
    }

    public void showEmptyView(boolean empty) {
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectedMediaList(List<SSZLocalMedia> list) {
        if (list != selectedMediaList) {
            selectedMediaList = new ArrayList<>(list);
        }
    }

    public void refreshSelection() {
        adapter.notifyDataSetChanged();
    }

    public void refreshLayout() {
        adapter.notifyDataSetChanged();
    }

    public void syncVisibility() {
        showEmptyView(medias.isEmpty() && !loading);
    }

    public void onBeginLoad(boolean enableCache) {
        setLoading(true);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void onAlbumRefresh() {
        reloadMedia();
    }

    public void reloadMedia() {
        loadFolder(currentFolder);
    }

    public Cursor getCursor() {
        return null;
    }

    public void resume() {
        selectionEnabled = true;
    }

    public void pause() {
        selectionEnabled = false;
    }

    private int selectedIndex(SSZLocalMedia media) {
        for (int i = 0; i < selectedMediaList.size(); i++) {
            if (selectedMediaList.get(i).getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public Object getItem(int position) {
            return medias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            SSZLocalMedia media = medias.get(position);
            int index = selectedIndex(media);
            String name = media.getPath() == null ? "" : new File(media.getPath()).getName();
            view.setText(index >= 0 ? (index + 1) + " " + name : name);
            view.setPadding(8, 24, 8, 24);
            return view;
        }
    }
}
