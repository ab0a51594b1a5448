package com.dalveren.app.remoteconfig.util

import com.dalveren.app.infra.storage.StorageManagers
import com.dalveren.app.infra.utils.UserSessionProvider
import com.dalveren.ccms.interfaces.CcmsClientHost
import java.util.concurrent.atomic.AtomicReference

/**
 * Client information supplied to the CCMS SDK through [CcmsClientHost].
 */
class CcmsClientInfo(private val deviceIdRef: AtomicReference<String?>,
                     private val sessionIdRef: AtomicReference<String?>,
                     private val appIdRef: AtomicReference<String?>,
                     private val regionRef: AtomicReference<String?>,
                     private val tagRef: AtomicReference<Map<String, String>?>,
                     private val userIdRef: AtomicReference<Long?>) : CcmsClientHost {

  override fun getDeviceId(): String? = deviceIdRef.get()

  override fun getSessionId(): String? = sessionIdRef.get()

  override fun getAppId(): String? = appIdRef.get()

  /**
   * Returns the process name, not a locale, and falls back to "" when no session provider exists.
   */
  override fun getLanguage(): String? = UserSessionProvider.getInstance()?.getProcessName() ?: ""

  override fun getRegion(): String? = regionRef.get()

  /**
   * Opt-in is false when the MMKV manager is unavailable.
   */
  override fun isCcmsOptIn(): Boolean = StorageManagers.getMmkvManager()?.isOptCcms() ?: false

  override fun tag(): Map<String, String>? = tagRef.get()

  /**
   * A missing user id is reported as 0.
   */
  override fun userId(): Long = userIdRef.get() ?: 0L

}
