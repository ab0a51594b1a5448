package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.filepreview.FilePreviewV2Addon

/**
 * The app's provider registered under [FilePreviewV2Addon].
 */
class FilePreviewV2Provider : FilePreviewV2Addon
