package com.dalveren.sz.mediasdk.camera.mmc;

/**
 * The page that hears the MMC effect's custom events; the actions reach the page through it.
 */
public interface SSZMMCCustomEventListener {
}
