package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.filepicker.FilePickerAddon

/**
 * The app's provider registered under [FilePickerAddon].
 */
class FilePickerProvider : FilePickerAddon
