package com.dalveren.sz.serviceinterface.video.dto;

/**
 * The settings a video player controller is given.
 */
public class VideoConfig {
}
