package com.dalveren.addon.screenrecording;

/**
 * Key of the ScreenRecording addon in the service router; the app registers its provider under it.
 */
public interface ScreenRecordingAddon {
}
