/*
 * Gives scripts actions on the app, and every call returns at once. UI work such as toasts,
 * activity starts and permission requests is posted to the main looper, requests are sent
 * asynchronously, and presenter refreshes go through the binder from PresenterBinderHolder. Links
 * resolve only against the app's own package. The open and navigate calls reuse the can-open check
 * with the same arguments. A missing or mistyped leading argument answers false.
 */
package com.dalveren.app.biz.home.js.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.dalveren.app.biz.home.js.PresenterBinderHolder
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomePageApiService
import com.dalveren.app.biz.home.ui.home.native_home.service.data.EndpointRequest
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3
import com.dalveren.leego.js.core.engine.base.ICallback
import com.dalveren.sdk.ShopeeSdk
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/*
 * Native functions through which the homepage's scripts act on the app: toasts, links, permissions,
 * component refreshes, events to the React Native pages and tracking (HomeJsBridge.registerNativeFunctions).
 */

private val mainHandler = Handler(Looper.getMainLooper())

/** The app's own screen for a link (the app's link handling routes it); null for an empty link. */
private fun linkIntent(link: String?): Intent? {
    if (link.isNullOrEmpty()) return null
    val context = appContext()
    // setPackage limits resolution to the app's own activities, and NEW_TASK is needed to start an
    // activity from the application context.
    return Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

/** The activity the user last brought to the front. */
private fun topActivity(): Activity? =
    AppContext.get().activityTracker.activities.maxByOrNull { it.value.timestamp }?.key

/** NativeUtil.showNativeToast(message). */
class NativeToastCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val message = jsArgs(args).firstOrNull()?.toString() ?: return false
        // The toast shows later on the main thread, after true has already been returned.
        mainHandler.post { Toast.makeText(appContext(), message, Toast.LENGTH_SHORT).show() }
        return true
    }
}

/** NativeUtil.canOpenUrl(url): whether a screen of the app opens the link. */
class CanOpenUrlCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val intent = linkIntent(jsArgs(args).firstOrNull() as? String) ?: return false
        // resolveActivity gives null when no activity of the app accepts the link.
        return intent.resolveActivity(appContext().packageManager) != null
    }
}

/** NativeUtil.openUrl(url): opens the link's screen; false when no screen opens it. */
class OpenUrlCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        // Both checks read the same first argument, so the intent built next is the one just
        // resolved.
        if (CanOpenUrlCallback().call(*args) != true) return false
        val intent = linkIntent(jsArgs(args).firstOrNull() as? String) ?: return false
        mainHandler.post { appContext().startActivity(intent) }
        return true
    }
}

/** NativeUtil.navigate(path): opens the app's page at that link. */
class NavigateCallback : ICallback {
    override fun call(vararg args: Any?): Any? = OpenUrlCallback().call(*args)
}

/** NativeUtil.requestPermission(permission): asks the user from the front activity. */
class RequestPermissionCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val permission = jsArgs(args).firstOrNull() as? String ?: return false
        // A permission that is already granted answers true without asking the user.
        if (CheckPermissionCallback().call(*args) == true) return true
        val activity = topActivity() ?: return false
        // The request is only posted, with request code 0, and the call answers false before the
        // user decides, so the script has to check again later.
        mainHandler.post { ActivityCompat.requestPermissions(activity, arrayOf(permission), 0) }
        return false
    }
}

/** NativeUtil.refreshHomepage(): tells every presenter to load the homepage again. */
class RefreshHomepageCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        PresenterBinderHolder.getBinder().notifyNotificationEvent("refreshHomepage", "")
        return true
    }
}

/** NativeUtil.refreshComponentByData(componentId, data): hands the component's presenter its new data. */
class RefreshComponentByDataCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val list = jsArgs(args)
        val componentId = list.firstOrNull() as? String ?: return false
        // A null data element is sent as an empty string.
        PresenterBinderHolder.getBinder().notifyNotificationEvent("refreshComponentByData", list.getOrNull(1)?.toString() ?: "", componentId)
        return true
    }
}

/**
 * NativeUtil.refreshComponentByRequest(componentId, endpoint, method[, body]): requests the
 * component's endpoint and hands its presenter the response's data.
 */
class RefreshComponentByRequestCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val list = jsArgs(args)
        val componentId = list.firstOrNull() as? String ?: return false
        val endpoint = list.getOrNull(1) as? String ?: return false
        // The method defaults to GET and the body to an empty string.
        val request = EndpointRequest(endpoint, list.getOrNull(2) as? String ?: "GET", list.getOrNull(3)?.toString() ?: "", componentId)
        NativeHomePageApiService.requestJson(request) { data, _ ->
            if (data != null) {
                PresenterBinderHolder.getBinder().notifyNotificationEvent("refreshComponentByData", data.toString(), componentId)
            }
        }
        return true
    }
}

/** NativeUtil.notifyRN(event, data): an event to the React Native pages. */
class NotifyRnCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val list = jsArgs(args)
        val event = list.firstOrNull() as? String ?: return false
        // The data is sent as its string form, or as null when absent.
        ShopeeSdk.getInstance().sendEvent(event, list.getOrNull(1)?.toString())
        return true
    }
}

/** NativeUtil.trackOperation(operation, pageType, pageSection, targetType[, data JSON]): a tracking record. */
class TrackOperationCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val list = jsArgs(args)
        val operation = list.firstOrNull() as? String ?: return false
        val data = (list.getOrNull(4) as? String)?.let {
            // Gson throws JsonSyntaxException, a RuntimeException, on malformed text; that case
            // and JSON that is not an object both give null data, and the event is still logged.
            try { JsonParser.parseString(it) as? JsonObject } catch (e: RuntimeException) { null }
        }
        // Missing page fields are passed to the builder as null.
        val info = Info.InfoBuilder.builder()
            .withOperation(operation)
            .withPageType(list.getOrNull(1) as? String)
            .withPageSection(list.getOrNull(2) as? String)
            .withTargetType(list.getOrNull(3) as? String)
            .withData(data)
            .build()
        UserActionV3.create(TrackingEvent(info)).log()
        return true
    }
}
