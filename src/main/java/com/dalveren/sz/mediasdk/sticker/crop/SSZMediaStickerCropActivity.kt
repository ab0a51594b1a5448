/*
 * Hosts the sticker crop fragments and acts as their CropEventListener. start opens the page for a
 * result. onCreate builds a container and a hidden notice view, and on the first creation adds a
 * plain or product crop fragment depending on the extras. A plain crop returns its path and the
 * remove-background choice as the result and finishes. A product crop's file is decoded off the
 * main thread into an SSZLocalMedia, then passed to ProductStickerThenCallback on the UI thread. A
 * failed crop shows the notice for 1.5 seconds.
 */
package com.dalveren.sz.mediasdk.sticker.crop

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import bolts.Continuation
import bolts.Task
import java.io.File
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslator
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.SSZMediaProductStickerModel
import com.dalveren.vn.R

/**
 * The sticker crop page: it hosts the crop fragment of a picture, or the product crop fragment
 * when it is opened with a product. A plain crop comes back to the opener as the activity's result
 * (the crop's path); a product crop is made into a media and posted on the event bus
 * ([ProductStickerThenCallback]). A crop that fails shows a short notice.
 */
class SSZMediaStickerCropActivity : FragmentActivity(), CropEventListener {

    companion object {
        /**
         * Extras read in onCreate: the picture path and job id are passed into the fragment's
         * arguments.
         */
        const val EXTRA_PATH = "path"
        const val EXTRA_JOB_ID = "job_id"
        const val EXTRA_PRODUCT_MODEL = ProductStickerCropFragment.ARG_PRODUCT_MODEL
        /**
         * Result extra holding the crop's path; EXTRA_REMOVE_BACKGROUND carries the switch's state
         * with it.
         */
        const val EXTRA_RESULT_PATH = "crop_path"
        const val EXTRA_REMOVE_BACKGROUND = "remove_background"

        /** Opens the crop page of the picture for a result; with a product it is the product crop page. */
        @JvmStatic
        fun start(activity: Activity, path: String?, jobId: String?, requestCode: Int, model: SSZMediaProductStickerModel?) {
            val intent = Intent(activity, SSZMediaStickerCropActivity::class.java)
                .putExtra(EXTRA_PATH, path)
                .putExtra(EXTRA_JOB_ID, jobId)
            // Left out for a plain crop, so onCreate reads null and builds the plain fragment.
            if (model != null) {
                intent.putExtra(EXTRA_PRODUCT_MODEL, model)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    @JvmField
    var toastView: View? = null

    @JvmField
    var toastText: TextView? = null

    /**
     * Hides the notice, and the view's queue holds it until the 1.5-second delay ends.
     */
    @JvmField
    val hideToastRunnable = Runnable { toastView?.visibility = View.GONE }

    /**
     * Holds the latest toggle state and is returned with a plain crop's result; it starts as
     * false.
     */
    @JvmField
    var removeBackground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // a restored crop fragment gets this page back as its listener
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? StickerCropFragment)?.cropListener = this
        }
        // Saved fragments are recreated and attached inside super.onCreate, so the attach listener
        // has to be registered before this call.
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        // A fixed id lets the fragment manager put a restored fragment back into this container.
        root.id = R.id.media_sdk_sticker_crop_container
        val text = TextView(this)
        text.setBackgroundColor(0xCC000000.toInt())
        text.setTextColor(0xFFFFFFFF.toInt())
        text.visibility = View.GONE
        root.addView(text, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Both fields refer to the same TextView: one is used for visibility, the other for text.
        toastView = text
        toastText = text
        setContentView(root)
        // Runs only on first creation; after a restore, the fragment manager has already re-added
        // the fragment.
        if (savedInstanceState == null) {
            val model = intent.getSerializableExtra(EXTRA_PRODUCT_MODEL) as SSZMediaProductStickerModel?
            val fragment = if (model != null) ProductStickerCropFragment() else StickerCropFragment()
            val args = StickerCropFragment.args(intent.getStringExtra(EXTRA_PATH), intent.getStringExtra(EXTRA_JOB_ID))
            // The same key the product fragment reads; for a plain crop it stores null.
            args.putSerializable(EXTRA_PRODUCT_MODEL, model)
            fragment.arguments = args
            // commitNow attaches the fragment's view immediately, so bringToFront below can raise
            // the notice above it.
            supportFragmentManager.beginTransaction().add(root.id, fragment).commitNow()
            text.bringToFront()
        }
    }

    override fun onToggle(flag: Boolean) {
        // Only records the flag, which is sent back when a plain crop finishes.
        removeBackground = flag
    }

    override fun onConfirm() {
        toastView?.visibility = View.GONE
    }

    override fun onCropFailed() {
        toastText?.text = DynamicTranslator.getString(R.string.media_sdk_proceeding_failed)
        toastView?.visibility = View.VISIBLE
        // Removing the pending hide first restarts the timer. A failure at 0 s and another at 1.0
        // s leaves the notice visible until 2.5 s.
        toastView?.removeCallbacks(hideToastRunnable)
        toastView?.postDelayed(hideToastRunnable, 1500)
    }

    override fun onClose() {
        // Sets the result without finishing, so the page stays until it is closed in some other
        // way.
        setResult(RESULT_CANCELED)
    }

    override fun onCropFinished(path: String, isProduct: Boolean) {
        // Finishes right after setting the result, so the opener gets the path and the
        // remove-background flag together.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT_PATH, path).putExtra(EXTRA_REMOVE_BACKGROUND, removeBackground))
        finish()
    }

    /** The product crop becomes a picture media off the main thread; the callback posts it or shows the failure. */
    override fun onProductCropFinished(path: String, isProduct: Boolean, model: SSZMediaProductStickerModel?) {
        @Suppress("UNCHECKED_CAST")
        val callback = ProductStickerThenCallback(model, this) as Continuation<Any?, Any?>
        // Decodes the file on a Bolts background thread, then continues on the UI thread. An
        // exception from the read reaches the callback as a faulted task.
        Task.callInBackground<Any?> { pictureMedia(path) }.continueWith(callback, Task.UI_THREAD_EXECUTOR)
    }

    /** The crop's picture at the path (small: read whole) as a media with its size; null when it is no picture. */
    private fun pictureMedia(path: String): SSZLocalMedia? {
        val data = File(path).readBytes()
        val bounds = BitmapFactory.Options()
        // Decodes the bounds only, so no pixels are allocated.
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(data, 0, data.size, bounds)
        // When the bytes are not a picture, the decoder leaves the size unset (-1), and the method
        // returns null.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null
        }
        // If the decoder reports no MIME type, "image/png" is used, which matches the PNG files
        // saved by CropPage.
        val media = SSZLocalMedia(path, bounds.outMimeType ?: "image/png")
        media.width = bounds.outWidth
        media.height = bounds.outHeight
        return media
    }
}
