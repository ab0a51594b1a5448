package com.dalveren.app.bridges.rn.register

import com.dalveren.react.modules.imageview.RNImageViewManager

/** The app's side of React Native's image view. */
class ImageViewCallback : RNImageViewManager.Callback
