package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.imagepicker.ImagePickerV2Addon

/**
 * The app's provider registered under [ImagePickerV2Addon].
 */
class ImagePickerV2Provider : ImagePickerV2Addon
