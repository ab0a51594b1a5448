package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.filedownloader.FileDownloaderAddon

/**
 * The app's provider registered under [FileDownloaderAddon].
 */
class FileDownloaderProvider : FileDownloaderAddon
