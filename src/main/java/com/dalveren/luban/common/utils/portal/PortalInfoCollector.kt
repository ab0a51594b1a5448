/*
 * Builds each section of a portal event on demand. Every call returns a new object, filled either
 * from live state (foreground flag, current page, Build, app context) or left at its empty
 * defaults. Callers can therefore change what they get without affecting other events.
 */
package com.dalveren.luban.common.utils.portal

import android.os.Build
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.page.PageInfo
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageTrackerHolder

/** Collects the app, device, page and user facts a portal event (block, non-fatal) carries. */
object PortalInfoCollector {
    /**
     * The numeric APM app id as a string, e.g. 1234 becomes "1234", or "0" before the app sets it.
     */
    @JvmStatic
    fun getApiKey(): String = AppUtils.appId().toString()

    @JvmStatic
    fun getNotifierInfo(): PortalInfo.Notifier = PortalInfo.Notifier()

    /** The page the event happened on. */
    @JvmStatic
    fun getContext(): String? = PageTrackerHolder.currentPage()?.pageId

    @JvmStatic
    fun getConfig(): Map<String, String> = emptyMap()

    /**
     * type is always set; signalType is set only when given, so otherwise the attribute keeps its
     * default.
     */
    @JvmStatic
    fun getSeverityReason(type: String, signalType: String?): PortalInfo.SeverityReason =
        PortalInfo.SeverityReason().apply {
            this.type = type
            if (signalType != null) attributes.signalType = signalType
        }

    /**
     * Only the app's own package counts as project code. With no context the list is empty, so
     * AppUtils.isInProject then matches nothing.
     */
    @JvmStatic
    fun getProjectPackages(): List<String> = listOfNotNull(AppContextHolder.context?.packageName)

    @JvmStatic
    fun getUser(): PortalInfo.User = PortalInfo.User()

    @JvmStatic
    fun getCommonInfo(): CommonInfo = CommonInfo()

    /**
     * appId here is the package name, not the numeric id that getApiKey sends.
     */
    @JvmStatic
    fun getApp(): PortalInfo.App = PortalInfo.App().apply {
        inForeground = AppForegroundMgr.isForeground
        appId = AppContextHolder.context?.packageName ?: ""
        version = AppUtils.appVersion()
        type = "android"
    }

    @JvmStatic
    fun getDevice(): PortalInfo.Device = PortalInfo.Device().apply {
        manufacturer = Build.MANUFACTURER ?: ""
        model = Build.MODEL ?: ""
        osName = "android"
        osVersion = Build.VERSION.RELEASE ?: ""
        // Wall-clock ms at the moment getDevice is called, not the time of the event.
        timestamp = System.currentTimeMillis()
    }

    @JvmStatic
    fun getExtra(): PortalInfo.Extra = PortalInfo.Extra()

    @JvmStatic
    fun getBreadcrumbs(): List<PortalInfo.Breadcrumb> = emptyList()

    @JvmStatic
    fun getSession(): PortalInfo.Session = PortalInfo.Session()

    /**
     * pageId comes from getContext, so it is "" before any page has been shown; fromPageId is left
     * null.
     */
    @JvmStatic
    fun getPageInfo(): PageInfo = PageInfo().apply { pageId = getContext() }

    @JvmStatic
    fun getCriticalNonfatalIssueId(): String? = null

    @JvmStatic
    fun getActivityInfo(): PortalInfo.ActivityInfo = PortalInfo.ActivityInfo()
}
