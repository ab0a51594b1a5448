package com.dalveren.luban.api.image;

/** The image loads' callback; the launch monitor reports each load by its event type. */
public interface IImageCallback {
    /** The kinds of image load events. */
    enum ImageEventType {
    }
}
