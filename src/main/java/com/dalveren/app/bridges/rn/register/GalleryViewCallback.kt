package com.dalveren.app.bridges.rn.register

import com.dalveren.react.modules.galleryview.RNGalleryViewManager

/** The app's side of the gallery view, shared by its React Native and fork managers. */
class GalleryViewCallback : RNGalleryViewManager.Callback
