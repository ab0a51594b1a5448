/*
 * Describes one album media item. Its path and MIME type come from the constructor or setters, and
 * its size, rotation and duration are set afterwards. isVideo is derived from the MIME type alone.
 */
package com.dalveren.sz.mediasdk.media;

/** A media file of the device's album: its path and its MIME type ("video/..." for videos). */
public class SSZLocalMedia {
    private String path;
    private String pictureType;
    /** The media's index in the list it was loaded into. */
    public int position;
    private long duration;
    private int width;
    private int height;
    /**
     * Like width and height, this stays 0 until a setter is called.
     */
    private int rotation;

    public SSZLocalMedia() {
    }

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
        // Checks for a case-sensitive prefix and treats a null type as false. For example,
        // "video/mp4" gives true, while "image/png" and "Video/mp4" give false.
        return pictureType != null && pictureType.startsWith("video");
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    /** Length of a video in milliseconds, 0 for a photo. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
