/*
 * Holds one scan's findings as an immutable value. Every argument has a default, so a call with no
 * arguments gives empty lists, zero numbers and null URIs, and the Java overloads may leave off
 * only trailing arguments.
 */
package com.dalveren.multifunctionalcamera.function.barcode

/**
 * What one scan found: QR code texts, other barcode texts, when the scan started, which decoder
 * found them (1 ML Kit, 2 ZBar, 3 HMS), and the URIs of the saved frames.
 */
data class BarcodeScanResult @JvmOverloads constructor(
    @JvmField val qrCodes: List<String> = emptyList(),
    @JvmField val otherCodes: List<String> = emptyList(),
    @JvmField val timestamp: Long = 0L,
    @JvmField val source: Int = 0,
    @JvmField val sourceUris: List<String>? = null,
    @JvmField val frameCount: Int = 0,
) {
    /** Every code found, QR codes first. */
    val results: List<String>
        get() = qrCodes + otherCodes

    /**
     * True when either list has a code; e.g. qrCodes ["A"] and no other codes give results ["A"]
     * and true.
     */
    val isFound: Boolean
        get() = results.isNotEmpty()
}
