package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.filepicker.FilePickerV2Addon

/**
 * The app's provider registered under [FilePickerV2Addon].
 */
class FilePickerV2Provider : FilePickerV2Addon
