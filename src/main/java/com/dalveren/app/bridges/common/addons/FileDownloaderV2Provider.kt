package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.filedownloader.FileDownloaderV2Addon

/**
 * The app's provider registered under [FileDownloaderV2Addon].
 */
class FileDownloaderV2Provider : FileDownloaderV2Addon
