package com.dalveren.addon.systemaudioservice;

/**
 * Key of the SystemAudio addon in the service router; the app registers its provider under it.
 */
public interface SystemAudioAddon {
}
