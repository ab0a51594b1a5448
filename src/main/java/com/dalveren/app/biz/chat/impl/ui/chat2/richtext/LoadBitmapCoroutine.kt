package com.dalveren.app.biz.chat.impl.ui.chat2.richtext

import android.graphics.Bitmap
import com.dalveren.app.commonbiz.baseui.util.BaseUiUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Loads the bitmap, waits for layout if needed, then sizes and shows it; a null bitmap stops here
 * without changing the placeholder.
 */
internal suspend fun loadBitmapCoroutine(
    imageGetterV2: SpImageGetterV2,
    url: String,
    dr: SpImageGetterV2.DelegateDrawable
) {
    val context = imageGetterV2.textView.context
    val bitmap = suspendCancellableCoroutine<Bitmap?> { cont ->
        val requestManager = BaseUiUtils.getImageLoader().with(context.applicationContext)
        val target = BitmapContinuationTarget(cont)
        // Cancelling the coroutine cancels the image request for this target.
        cont.invokeOnCancellation(RequestCancelHandler(requestManager, target, url))
        requestManager.asBitmap()
            .load(url)
            .into(target)
    } ?: return

    imageGetterV2.apply {
        val view = textView

        // wait for the view to be layouted to get its size
        if (view.width == 0) {
            suspendCancellableCoroutine<Unit> { cont ->
                val runnable = awaitPostRunnable(cont)
                view.post(runnable)
                // On cancellation the posted runnable is removed so it cannot resume a dead
                // continuation.
                cont.invokeOnCancellation(RemoveCallbacksAction(view, runnable))
            }
        }
        showBitmap(url, bitmap, dr)
    }
}

@Suppress("FunctionNaming")
private fun awaitPostRunnable(cont: CancellableContinuation<Unit>) =
    Runnable {
        // The check keeps a late run after cancellation from resuming twice.
        if (cont.isActive) {
            cont.resume(Unit)
        }
    }
