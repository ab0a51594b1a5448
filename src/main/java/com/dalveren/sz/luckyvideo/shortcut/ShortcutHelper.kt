package com.dalveren.sz.luckyvideo.shortcut

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.google.gson.JsonObject
import com.dalveren.app.biz.home.api.HomepageServiceProvider
import com.dalveren.commonbase.intentlauncher.IntentLauncher
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sz.bizcommon.logger.BizLogger as Logger
import com.dalveren.vn.dfpluginshopee16.R

object ShortcutHelper {

    @JvmStatic
    fun createShortcut(
            request: AddShortcutRequest,
            activity: Activity?,
            callback: ShortcutCallback
    ) {
        // A null activity is reported through the callback before logging, and nothing else runs.
        if (activity == null) {
            val errMsg = "Fail to create shortcut. Activity is null"
            callback.onFailed(errMsg)
            Logger.error(errMsg)
            return
        }

        // The homepage service's launcher is used first; the router is the fallback when the
        // provider or its launcher is null.
        val intentLauncher = HomepageServiceProvider.get()?.homeIntentLauncher
                ?: ServiceRouter.instance.get(IntentLauncher::class.java)
        // Only the exact string "video" opens the lucky video home; null or any other type opens
        // the home page.
        val targetName =
                if (request.shortcutType == "video") "@shopee-rn/lucky-video/HOME" else "HOME_PAGE"
        val shortcutIntent = intentLauncher?.getTabLaunchIntent(activity, targetName, JsonObject().apply { addProperty("fromSource", "home_screen_shortcut") })
        // The launch intent is bound to this package with the VIEW action, so tapping the shortcut
        // opens this app.
        shortcutIntent?.apply {
            setPackage(activity.packageName)
            action = "android.intent.action.VIEW"
        }

        if (shortcutIntent == null) {
            val errMsg = "Fail to create shortcut. ShortcutIntent is null"
            callback.onFailed(errMsg)
            Logger.error(errMsg)
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val shortcutManager = ShortcutManagerCompat.isRequestPinShortcutSupported(activity)
            // When the launcher cannot pin shortcuts, the failure is reported through the callback
            // and this returns.
            if (!shortcutManager) {
                val errMsg = "Fail to create shortcut. Pinned shortcuts are not supported"
                callback.onFailed(errMsg)
                Logger.error(errMsg)
                return
            }

            // The id is always "lucky_video", so repeated requests for either target share one
            // shortcut id.
            val shortcutInfo = ShortcutInfoCompat.Builder(activity, "lucky_video")
                    .setShortLabel(activity.resources.getString(R.string.lucky_video_shortcut_icon_title))
                    .setLongLabel(activity.resources.getString(R.string.lucky_video_shortcut_icon_title))
                    .setIcon(IconCompat.createWithResource(activity.resources, activity.packageName, R.drawable.lucky_video_ic_shopee_video))
                    .setIntents(arrayOf(shortcutIntent))
                    .build()

            // The platform result intent is used, or an empty Intent if it is null. The shortcut
            // is added to it, and it becomes the broadcast sent once pinning succeeds.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.getSystemService(ShortcutManager::class.java).createShortcutResultIntent(shortcutInfo.toShortcutInfo())
            } else {
                null
            } ?: Intent()
            // ShortcutInfoCompat.addToIntent is package-private in the served core library: its extras, put here.
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent).putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutInfo.shortLabel.toString())
                    .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.drawable.lucky_video_ic_shopee_video))

            val shortcutAdded = ShortcutManagerCompat.requestPinShortcut(
                    activity,
                    shortcutInfo,
                    PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE).intentSender
            )

            // Success here means the pin request was accepted, not that the user confirmed it.
            if (shortcutAdded) {
                callback.onSuccess()
            } else {
                val errMsg = "Fail to create shortcut"
                callback.onFailed(errMsg)
            }
        } else {
            // Older launchers use the legacy install broadcast. Success is reported as soon as it
            // is sent, with no confirmation.
            val addShorcutIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            addShorcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.drawable.lucky_video_ic_shopee_video))
            addShorcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.resources.getString(R.string.lucky_video_shortcut_icon_title))
            addShorcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)

            // Identify the launcher
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)

            // The broadcast goes only to the default home app when one resolves; otherwise it is
            // sent without a package.
            val resolveInfo = activity.packageManager.resolveActivity(intent, 0)
            if (resolveInfo != null) {
                val activityInfo = resolveInfo.activityInfo
                if (activityInfo != null) {
                    val packageName = activityInfo.packageName
                    if (packageName != null) {
                        addShorcutIntent.setPackage(packageName)
                        Logger.info("ShortcutHelper", "Limiting broadcast to launcher: $packageName")
                    }
                }
            }

            activity.sendBroadcast(addShorcutIntent)
            callback.onSuccess()
        }
    }

    interface ShortcutCallback {
        fun onSuccess()
        fun onFailed(errMsg: String)
    }
}
