// Stand-in for the NFC KYC card engine (the eKYC vendor's NFC SDK, device code that cannot be had
// here). It keeps the NFC session the app's code drives: foreground dispatch on and off, the
// session's timer, the log line feed and the pending read. No chip can be read: a read answers the
// card data the demo screen loaded from a file (lastRead) when there is one; otherwise it fails
// at once without an NFC adapter, and when a card is presented it reports reading, then failure.
package com.ixbevo.nfc.kyc

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ixbevo.nfc.kyc.addon.LogCallback
import com.ixbevo.nfc.kyc.addon.ReadCallback
import com.ixbevo.nfc.kyc.addon.proto.ReadICCardInfoRequest
import java.util.Timer

class NfcKycManager {

    class NfcSession {
        val timer = Timer("nfc-kyc-session", true)
    }

    /** Releases the session when the observed screen is destroyed. */
    inner class SessionObserver : LifecycleEventObserver {
        var activity: Activity? = null

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                activity?.let { NfcReleaseTask(it, this@NfcKycManager).run() }
            }
        }

        fun removeFrom(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
        }
    }

    /** Hands each log line of the session to a log callback. */
    class CallbackWrapper(private val callback: LogCallback) {
        fun invoke(line: String?) {
            if (line != null) callback.onLog(line)
        }
    }

    @JvmField
    var nfcActive = false

    @JvmField
    val liveData = MutableLiveData<String>()

    @JvmField
    val lifecycleObserver = SessionObserver()

    private var session: NfcSession? = null
    private var pendingRead: ReadCallback? = null

    @Synchronized
    fun nfcSession(): NfcSession = session ?: NfcSession().also { session = it }

    fun enableNfc(activity: Activity) {
        val adapter = NfcAdapter.getDefaultAdapter(activity) ?: return
        if (nfcActive || !adapter.isEnabled) return
        val intent = Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE)
        adapter.enableForegroundDispatch(activity, pendingIntent, null, null)
        nfcSession()
        if (activity is LifecycleOwner) {
            lifecycleObserver.activity = activity
            activity.lifecycle.addObserver(lifecycleObserver)
        }
        nfcActive = true
    }

    fun disableNfc(activity: Activity) {
        NfcReleaseTask(activity, this).run()
    }

    /** A tag intent while a read waits: the card is being read, but no chip engine is here. */
    fun handleIntent(activity: Activity, intent: Intent?) {
        if (intent?.getParcelableExtra<android.os.Parcelable>(NfcAdapter.EXTRA_TAG) == null) return
        val callback = pendingRead ?: return
        pendingRead = null
        liveData.postValue("card detected")
        callback.onCancel()
        callback.onError(ERROR_READ_FAILED, "no card engine")
    }

    fun readCard(activity: Activity, request: ReadICCardInfoRequest, callback: ReadCallback?, log: LogCallback?) {
        val mock = lastRead
        if (mock != null) {
            callback?.onSuccess(mock)
            return
        }
        if (NfcAdapter.getDefaultAdapter(activity) == null) {
            callback?.onError(ERROR_NO_NFC, "NFC not supported")
            return
        }
        pendingRead = callback
        liveData.postValue("waiting for card")
    }

    /** The demo screen's read: the session's log lines go to the log callback. */
    fun readCardInfo(activity: Activity, request: ReadICCardInfoRequest, callback: ReadCallback, log: LogCallback) {
        activity.runOnUiThread(ObserveRunnable(this, activity, log))
        readCard(activity, request, callback, log)
    }

    companion object {
        const val ERROR_NO_NFC = 2
        const val ERROR_READ_FAILED = 7

        /** Card data loaded from a file by the demo screen's mock button. */
        @JvmField
        var lastRead: String? = null
    }
}
