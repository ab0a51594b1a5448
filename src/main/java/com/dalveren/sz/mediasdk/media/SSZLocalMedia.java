package com.dalveren.sz.mediasdk.media;

/** A media file of the device's album: its path and its MIME type ("video/..." for videos). */
public class SSZLocalMedia {
    private String path;
    private String pictureType;

    public SSZLocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public boolean isVideo() {
        return pictureType != null && pictureType.startsWith("video");
    }
}
