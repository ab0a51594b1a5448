package com.dalveren.app.bridges.rn.register

import com.dalveren.react.modules.imageviewv2.RNImageViewManager

/** The app's side of the fork's image view. */
class ImageViewV2Callback : RNImageViewManager.Callback
