/*
 * Opens the system content picker filtered to plain text and sends its result to the activity's
 * nfcResultLauncher, which handles the chosen file.
 */
package com.ixbevo.nfc.kyc

import android.content.Intent
import android.view.View

/**
 * The demo screen's mock button: the user picks a text file, whose content ActivityResultHandler
 * keeps as the card data of the next read.
 */
class MockNfcClickListener(private val activity: NfcKycDemoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.nfcResultLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("text/plain"))
    }
}
