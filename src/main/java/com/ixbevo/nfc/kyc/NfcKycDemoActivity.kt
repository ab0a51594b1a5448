package com.ixbevo.nfc.kyc

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.vn.R
import com.ixbevo.nfc.kyc.addon.LogCallback
import com.ixbevo.nfc.kyc.addon.ReadCallback

class NfcKycDemoActivity : AppCompatActivity() {

    /**
     * One manager per activity instance; its NFC state is lost when the activity is recreated.
     */
    @JvmField
    val manager = NfcKycManager()

    internal val nfcResultLauncher = registerForActivityResult(
        StartActivityForResult(),
        ActivityResultHandler(this)
    )

    /**
     * Callbacks may arrive off the main thread, so every view update is posted through
     * runOnUiThread.
     */
    class NfcResultListener(
        private val view: TextView,
        private val activity: NfcKycDemoActivity
    ) : ReadCallback {
        override fun onCancel() {
            activity.runOnUiThread(ReadingTextRunnable(view, activity))
        }

        override fun onError(code: Int, message: String) {
            activity.runOnUiThread(ErrorTextRunnable(view, code, message, activity))
        }

        override fun onSuccess(data: String) {
            activity.runOnUiThread(SuccessTextRunnable(view, data, activity))
        }
    }

    class NfcTextListener(
        private val view: TextView,
        private val activity: NfcKycDemoActivity
    ) : LogCallback {
        override fun onLog(text: String) {
            activity.runOnUiThread(AppendTextRunnable(text, view))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vn_nfc_demo)

        val cardIdInput = findViewById<EditText>(R.id.et_cardId)
        val birthDateInput = findViewById<EditText>(R.id.et_brithDate)
        val expiredDateInput = findViewById<EditText>(R.id.et_expiredDate)
        val issueDateInput = findViewById<EditText>(R.id.et_issueDate)
        val resultView = findViewById<TextView>(R.id.tv_result)
        val mockBtn = findViewById<Button>(R.id.bt_mock_NFC)!!
        val readBtn = findViewById<Button>(R.id.bt_start_NFC)!!

        readBtn.setOnClickListener(
            ReadCardClickListener(resultView, this, cardIdInput)
        )


        mockBtn.setOnClickListener(MockNfcClickListener(this))
    }

    /**
     * Foreground-dispatched tag intents arrive here while the activity is on top, and are
     * forwarded to the manager.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        manager.handleIntent(this, intent)
    }

    /**
     * Foreground dispatch must be disabled before the activity leaves the foreground; enabling it
     * in onResume keeps the two calls paired.
     */
    override fun onPause() {
        super.onPause()
        manager.disableNfc(this)
    }

    override fun onResume() {
        super.onResume()
        manager.enableNfc(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
