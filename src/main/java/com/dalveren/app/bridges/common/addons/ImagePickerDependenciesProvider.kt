package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.imagepicker.ImagePickerDependencies
import com.dalveren.addon.imagepicker.ImagePickerService
import com.dalveren.core.servicerouter.ServiceRouter

/**
 * The app's provider registered under [ImagePickerDependencies]: the image picker addon over the
 * picker service registered in the service router.
 */
class ImagePickerDependenciesProvider :
    ImagePickerDependencies(ServiceRouter.route(ImagePickerService::class.java))
