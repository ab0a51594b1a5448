/*
 * Holds the ImagePickerService for the forked runtime; it is not an Addon itself.
 */
package com.dalveren.addon.imagepicker;

/**
 * What the forked runtime's image picker module works on.
 */
public class ImagePickerV2Dependencies {
    public final ImagePickerService service;

    public ImagePickerV2Dependencies(ImagePickerService service) {
        this.service = service;
    }
}
