package com.dalveren.app.commonbiz.baseui.data.store.setting

import com.google.gson.annotations.SerializedName

/** The chat image settings: the largest thumbnail width and height. */
class ImageConfig(
    @SerializedName("thumb_image_width") val thumbImageWidth: Int,
    @SerializedName("thumb_image_height") val thumbImageHeight: Int,
)
