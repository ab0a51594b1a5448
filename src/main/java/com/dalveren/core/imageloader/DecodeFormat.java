/*
 * There are two choices: 32-bit ARGB_8888 with alpha, or 16-bit RGB_565 without it.
 */
package com.dalveren.core.imageloader;

/**
 * The pixel format a bitmap is decoded to.
 */
public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
