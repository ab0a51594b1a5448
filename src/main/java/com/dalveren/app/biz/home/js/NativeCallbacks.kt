/*
 * Each class adapts one script call to a native service. It checks the argument count through the
 * bridge, pulls values out of the first-argument array and casts them, then calls the logger, the
 * HTTP client, the display utilities, the activity manager or the homepage loader. Results follow
 * one pattern: null for bad arguments, and Unit or a value for success. The image fetch also
 * answers false for a URL it cannot parse. The classes share no state beyond the bridge they wrap.
 */
package com.dalveren.app.biz.home.js

import android.app.ActivityManager
import android.content.Context
import android.graphics.Paint
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.commonbiz.baseui.util.theme.ThemeHelper
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.leego.js.core.engine.base.ICallback
import com.ixtefen.android.appkit.tools.DisplayUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/*
 * The native functions the home JS bridge registers under its own names (registerNativeFunctions).
 * Scripts pass their arguments as one array in args[0]; a call with the wrong count answers null.
 */

/** nativeLog(message): writes the script's message to the homepage log. */
class NativeLogCallback(private val bridge: HomeJsBridge) : ICallback {
    override fun call(vararg args: Any?): Any? {
        // The count check runs before the array is indexed, and a failing call answers null
        // without logging anything.
        if (bridge.argCountTooFew(1, arrayOf(*args))) return null
        HomepageLogUtil.log("DataBindingJS,${bridge.firstArrayArg(arrayOf(*args))[0]}")
        // Returning Unit rather than null keeps a completed call apart from a rejected one.
        return Unit
    }
}

/** nativeDownloadImageURLForCache(url): fetches the image into the HTTP cache, not waiting for it. */
class ImageCacheCallback(private val bridge: HomeJsBridge) : ICallback {
    override fun call(vararg args: Any?): Any? {
        if (bridge.argCountTooFew(1, arrayOf(*args))) return null
        // A first element that is not a string answers null, as a bad count does.
        val url = bridge.firstArrayArg(arrayOf(*args))[0] as? String ?: return null
        // OkHttp's url() throws IllegalArgumentException for text it cannot parse as an HTTP or
        // HTTPS URL, such as a bare path, and that case answers false.
        val request = try { Request.Builder().url(url).build() } catch (e: IllegalArgumentException) { return false }
        // enqueue returns at once and its callbacks run later on OkHttp's threads, so true only
        // means the fetch was started.
        HomeComponents.getHomeComponent().okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                HomepageLogUtil.log("image cache failed $url: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is never read, and closing the response releases its connection.
                response.close()
            }
        })
        return true
    }
}

/** componentListIsDreReady(): whether the bridge has a live JS context. */
class DreReadyCallback(private val bridge: HomeJsBridge) : ICallback {
    /**
     * Arguments are ignored, and the answer turns true once the bridge holds a context.
     */
    override fun call(vararg args: Any?): Any? = bridge.jsContext != null
}

/**
 * Gives the current wall-clock time in epoch milliseconds as a Double, the type of every JS
 * number, and ignores all arguments.
 */
class CurrentTimeMillisCallback : ICallback {
    override fun call(vararg args: Any?): Any? = System.currentTimeMillis().toDouble()
}

/** nativeGetStatusBarHeight(): the status bar's height in dp. */
class StatusBarHeightCallback : ICallback {
    /**
     * The height is read in pixels from the theme helper and converted again on every call.
     */
    override fun call(vararg args: Any?): Any? =
        DisplayUtil.pxToDp(ThemeHelper.getInstance().getStatusBarHeight(AppContextHolder.getInstance().getContext()))
}

/** nativePixelsToDp(px). */
class PixelsToDpCallback(private val bridge: HomeJsBridge) : ICallback {
    override fun call(vararg args: Any?): Any? {
        if (bridge.argCountMismatch(1, arrayOf(*args))) return null
        val px = bridge.firstArrayArg(arrayOf(*args))[0] as? Number ?: return null
        // toInt truncates before the conversion, so 10.9 px is converted as 10.
        return DisplayUtil.pxToDp(px.toInt())
    }
}

/** componentListMeasureTextWidth(text, fontSizeDp[, bold]): the text's width in dp. */
class MeasureTextWidthCallback(private val bridge: HomeJsBridge) : ICallback {
    override fun call(vararg args: Any?): Any? {
        if (bridge.argCountTooFew(2, arrayOf(*args))) return null
        val list = bridge.firstArrayArg(arrayOf(*args))
        // A null text measures as 0 wide, while a size that is not a number answers null.
        val text = list[0]?.toString() ?: return 0
        val size = list[1] as? Number ?: return null
        val paint = Paint()
        // The size arrives in dp while Paint works in pixels, so it is converted before measuring.
        paint.textSize = DisplayUtil.dpToPx(size.toFloat())
        // Only a Boolean true third element turns bold on, and a value such as 1 or "true" leaves
        // it off.
        paint.isFakeBoldText = list.size > 2 && list[2] == true
        // The pixel width is truncated to Int before going back to dp, so 80.6 px is converted as
        // 80.
        return DisplayUtil.pxToDp(paint.measureText(text).toInt())
    }
}

/** componentListCheckLowEndDevice(): whether the device counts as low on memory. */
class LowEndDeviceCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val manager = AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing activity manager answers false, so such a device counts as not low-end.
        return manager?.isLowRamDevice ?: false
    }
}

/** componentListSupportGif(): animated images are shown except on low-memory devices. */
class SupportGifCallback : ICallback {
    /**
     * This inverts the low-end check, so any result other than true, including the false from a
     * missing manager, allows animated images.
     */
    override fun call(vararg args: Any?): Any? = LowEndDeviceCallback().call() != true
}

/** nativeGetHomeLayoutId(): the layout id of the last homepage response. */
class HomeLayoutIdCallback : ICallback {
    override fun call(vararg args: Any?): Any? = DSLDataLoader.homeLayoutId
}

/** nativeGetHomeLayoutType(): the layout type of the last homepage response. */
class HomeLayoutTypeCallback : ICallback {
    override fun call(vararg args: Any?): Any? = DSLDataLoader.homeLayoutType
}

/** nativeGetHomeLayoutTrackId(): the tracking info of the last homepage response's layout. */
class HomeLayoutTrackIdCallback : ICallback {
    override fun call(vararg args: Any?): Any? = DSLDataLoader.homeLayoutTrackInfo
}

/** NativeUtil.reRenderComponentWithData(componentId, data): hands the component its new data. */
class ReRenderComponentCallback(private val bridge: HomeJsBridge) : ICallback {
    override fun call(vararg args: Any?): Any? {
        if (bridge.argCountMismatch(2, arrayOf(*args))) return null
        val list = bridge.firstArrayArg(arrayOf(*args))
        val componentId = list[0]?.toString() ?: return null
        // A null data element is sent as an empty string, and the event goes through this bridge
        // directly rather than through PresenterBinderHolder.
        bridge.notifyNotificationEvent("reRenderComponentWithData", list[1]?.toString() ?: "", componentId)
        return Unit
    }
}
