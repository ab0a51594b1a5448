package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.file.FileAddon

/**
 * The app's provider registered under [FileAddon].
 */
class FileServiceProvider : FileAddon
