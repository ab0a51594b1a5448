package com.dalveren.sz.mediasdk.media;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media SDK's album folder (the SDK is not in the tree): a folder's name, its first
 * media's path as cover and how many photos and videos it holds.
 */
public class SSZLocalMediaFolder {
    /** The name of the folder that holds all media. */
    public static final String ALL = "All";

    public String name;
    public String firstImagePath;
    public int imageNum;
    public int videoNum;
    public final List<SSZLocalMedia> medias = new ArrayList<>();

    public SSZLocalMediaFolder(String name) {
        this.name = name;
    }

    /** The all-media folder of a MediaStore cursor, its cover the cursor's current row. */
    public static SSZLocalMediaFolder valueOf(Cursor cursor) {
        SSZLocalMediaFolder folder = new SSZLocalMediaFolder(ALL);
        if (cursor != null && cursor.getCount() > 0) {
            int pos = cursor.getPosition();
            if (pos < 0) {
                cursor.moveToFirst();
            }
            folder.firstImagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            int typeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                String type = typeIndex < 0 ? null : cursor.getString(typeIndex);
                if (type != null && type.startsWith("video")) {
                    folder.videoNum++;
                } else {
                    folder.imageNum++;
                }
            }
            cursor.moveToFirst();
        }
        return folder;
    }

    public String getName() {
        return name;
    }

    public int getImageNum() {
        return imageNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public int getMediaNum() {
        return imageNum + videoNum;
    }

    @Override
    public String toString() {
        return name + " (" + getMediaNum() + ")";
    }
}
