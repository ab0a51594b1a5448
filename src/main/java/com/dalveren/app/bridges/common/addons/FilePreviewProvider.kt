package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.filepreview.FilePreviewAddon

/**
 * The app's provider registered under [FilePreviewAddon].
 */
class FilePreviewProvider : FilePreviewAddon
