package com.dalveren.sz.mediacamera.audio;

/** Stand-in for the camera SDK's recording audio settings (the SDK is not in the tree); no member is called. */
public class AudioConfig {
}
