package com.dalveren.sz.mediasdk.mediautils.utils.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media SDK's album loader (the SDK is not in the tree): reads the device's photos
 * and videos through MediaStore, newest first. Pick mode 1 takes photos, 2 videos, 3 both.
 */
public final class AlbumMediaStore {
    private static final String[] COLUMNS = {
        MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION,
        MediaStore.MediaColumns.DATE_ADDED
    };

    private AlbumMediaStore() {
    }

    private static String selection(int pickMode) {
        String image = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        String video = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        if (pickMode == 1) {
            return image;
        }
        if (pickMode == 2) {
            return video;
        }
        return image + " OR " + video;
    }

    /** All media of the pick mode, newest first; null when the store can't be read. */
    public static Cursor queryAll(Context context, int pickMode) {
        return context.getContentResolver().query(MediaStore.Files.getContentUri("external"), COLUMNS,
                selection(pickMode), null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
    }

    /** The media of the cursor's rows, in its order. */
    public static List<SSZLocalMedia> read(Cursor cursor) {
        List<SSZLocalMedia> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        int data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int mime = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
        int width = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH);
        int height = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT);
        int duration = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            SSZLocalMedia media = new SSZLocalMedia(cursor.getString(data), mime < 0 ? null : cursor.getString(mime));
            media.setWidth(width < 0 ? 0 : cursor.getInt(width));
            media.setHeight(height < 0 ? 0 : cursor.getInt(height));
            media.setDuration(duration < 0 ? 0 : cursor.getLong(duration));
            media.position = list.size();
            list.add(media);
        }
        cursor.moveToFirst();
        return list;
    }

    /** The all-media folder followed by one folder per parent directory, in first-seen order. */
    public static List<SSZLocalMediaFolder> folders(Context context, int pickMode) {
        List<SSZLocalMediaFolder> result = new ArrayList<>();
        Cursor cursor = queryAll(context, pickMode);
        if (cursor == null) {
            return result;
        }
        try {
            SSZLocalMediaFolder all = SSZLocalMediaFolder.valueOf(cursor);
            result.add(all);
            Map<String, SSZLocalMediaFolder> byName = new LinkedHashMap<>();
            for (SSZLocalMedia media : read(cursor)) {
                File parent = media.getPath() == null ? null : new File(media.getPath()).getParentFile();
                String name = parent == null ? "" : parent.getName();
                SSZLocalMediaFolder folder = byName.get(name);
                if (folder == null) {
                    folder = new SSZLocalMediaFolder(name);
                    folder.firstImagePath = media.getPath();
                    byName.put(name, folder);
                }
                folder.medias.add(media);
                if (media.isVideo()) {
                    folder.videoNum++;
                } else {
                    folder.imageNum++;
                }
            }
            result.addAll(byName.values());
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The media of the named folder (all media for the all-media folder). */
    public static List<SSZLocalMedia> loadFolder(Context context, int pickMode, String folderName) {
        if (folderName == null || SSZLocalMediaFolder.ALL.equals(folderName)) {
            Cursor cursor = queryAll(context, pickMode);
            try {
                return read(cursor);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        for (SSZLocalMediaFolder folder : folders(context, pickMode)) {
            if (folderName.equals(folder.name)) {
                return new ArrayList<>(folder.medias);
            }
        }
        return new ArrayList<>();
    }
}
