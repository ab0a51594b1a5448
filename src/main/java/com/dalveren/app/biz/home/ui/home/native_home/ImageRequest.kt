package com.dalveren.app.biz.home.ui.home.native_home

import android.net.Uri

/**
 * Width and height are null when no target size is given.
 */
data class ImageRequest(val uri: Uri, val width: Int?, val height: Int?)
