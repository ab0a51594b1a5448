package com.dalveren.sz.mediasdk.ui.inter;

import android.database.Cursor;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.List;

/**
 * Stand-in for the media SDK's album loading callback (the SDK is not in the tree): the album page
 * hears the media cursor, the folders and each folder's media as they load.
 */
public interface AlbumLoadCallback {
    void onBeginLoadCallBack(boolean enableCache);

    void onMediaCursorLoaded(Cursor cursor);

    void onEmptyAlbum();

    void onLoadFolderCallBack(List<SSZLocalMediaFolder> list);

    void onLoadCallBack(String folderName, List<SSZLocalMedia> list);

    void onLoadPartCallBack(String folderName, List<SSZLocalMedia> list, int part);

    void onAlbumRefresh();
}
