package com.dalveren.app.biz.home.ui.home.native_home

import com.dalveren.core.imageloader.DecodeFormat

/** The options of a home image request: the bitmap format the image is decoded to. */
class DecodeFormatImageOptions(val decodeFormat: DecodeFormat)
