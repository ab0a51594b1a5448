package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.imagepicker.ImagePickerService
import com.dalveren.addon.imagepicker.ImagePickerV2Addon
import com.dalveren.addon.imagepicker.ImagePickerV2Dependencies
import com.dalveren.core.servicerouter.ServiceRouter

/**
 * The app's provider registered under [ImagePickerV2Addon]: the fork's image picker addon over the
 * picker service registered in the service router.
 */
class ImagePickerV2Provider :
    ImagePickerV2Addon(ImagePickerV2Dependencies(ServiceRouter.route(ImagePickerService::class.java)))
