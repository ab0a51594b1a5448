/*
 * Returns a fixed page address held in a private constant, through a static method callable from
 * Java.
 */
package com.dalveren.app.nfc

/** The page that reads an NFC card when the app is opened by a tag. */
object NfcTagUtils {
    private const val NFC_PAGE_URL = "https://marketplace.example/nfc"

    @JvmStatic
    fun getNfcPageUrl(): String = NFC_PAGE_URL
}
