/*
 * Keeps the table from camera library error reasons to JS error numbers; it is empty, so every
 * lookup in it returns null.
 */
package com.dalveren.multifunctionalcamera.react

/**
 * The error numbers JS is given for the camera library's error reasons. The tree names no number for
 * any reason, so none is mapped and JS gets the library's own reason.
 */
object CameraErrorCodes {
    val reasonToErrNo: Map<Int, Int> = emptyMap()
}
