package com.dalveren.shopeetracker.config

import android.os.SystemClock
import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.data.CacheManager
import com.dalveren.shopeetracker.utils.HttpClientHelper
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UbtaBlackListHandler {

  private const val BLACK_LIST_KEY = "UBTA_BLACK_LIST_VALUE"
  private const val BLACK_LIST_VERSION_KEY = "UBTA_BLACK_LIST_VERSION"
  private var curVersion = ""
  private var preFetchTime = 0L
  /**
   * The value is in seconds; request multiplies it by 1000 to compare with elapsed milliseconds,
   * so 1200 means at most one fetch every 20 minutes.
   */
  var fetchRemotePeriod = 1200
  private var isQuerying = false
  private var ubtaBlackList: Set<String> = emptySet()
  private val url: String by lazy {
    val perf = ShPerfA.perf(arrayOf<Any?>(), this, urlPerfEntry, false, 3, arrayOf<Class<*>>(), String::class.java)
    if (perf.on) {
      return@lazy perf.result as String
    }

    val locale = ShopeeTracker.getInstance().trackingMeta.locale
    // An empty URL makes request a no-op; because lazy caches the result, a locale set later is
    // never picked up.
    if (locale.isNullOrEmpty()) {
      return@lazy ""
    }
    "https://tracking.example/hub/trackinghub-live-$locale/static/ubta/tp_blacklist.json".lowercase()
  }

  private fun generateKey(operation: String?, page: String?, sub_page: String?, type: String?): String {
    if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(operation, page, sub_page, type), this, perfEntry, false, 5, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, String::class.java), String::class.java)) {
      return ShPerfC.perf(arrayOf<Any?>(operation, page, sub_page, type), this, perfEntry, false, 5, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, String::class.java), String::class.java) as String
    }
    // A null page, sub_page or type becomes an empty field, for example ("click", null, "a", null)
    // gives "click,,a,". Keys from parseData and checkIfForbidden must be built the same way to
    // match.
    return "${operation},${page?:""},${sub_page?:""},${type?:""}"
  }

  internal fun parseData(value: String, isFromCache: Boolean) {
    val perf = ShPerfA.perf(arrayOf<Any?>(value, (if (isFromCache) 1 else 0).toByte()), this, perfEntry, false, 9, arrayOf<Class<*>>(String::class.java, Boolean::class.java), Void.TYPE)
    if (perf.on) {
      return
    }
    val body = JSONObject(value)
    val version = body.optString("version")
    // An unchanged version skips parsing, and a payload with no version matches an empty
    // curVersion.
    if (curVersion == version) {
      return
    }
    // The version is recorded before data is checked, so a payload without a data array still
    // advances curVersion and leaves the old list in place.
    curVersion = version
    val data = body.optJSONArray("data") ?: return
    val set = mutableSetOf<String>()
    val appId = ShopeeTracker.getInstance().trackingMeta.appId
    for (i in 0 until data.length()) {
      val item = data.optJSONObject(i)
      // Only entries whose "ai" equals this app's id are kept; a missing "ai" defaults to -1 and
      // is skipped.
      if (item == null || item.optInt("ai", -1) != appId) {
        continue
      }
      val o = item.optString("o")
      val pt = item.optString("pt")
      val ps = item.optString("ps")
      val tt = item.optString("tt")
      set.add(generateKey(o, pt, ps, tt))
    }
    // The set is replaced in one assignment, so readers see either the old list or the new one,
    // never a partly filled set.
    ubtaBlackList = set
    // Cached input is not written back; only fresh network data updates the stored value and
    // version.
    if (!isFromCache) {
      CacheManager.setSPString(BLACK_LIST_KEY, value)
      CacheManager.setSPString(BLACK_LIST_VERSION_KEY, version)
    }
  }

  fun checkIfForbidden(operation: String, page: String?, sub_page: String?, type: String?): Boolean {
    if (perfEntry != null) {
      val perf = ShPerfB.perf(arrayOf<Any?>(operation, page, sub_page, type), this, perfEntry, false, 4, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, String::class.java), Boolean::class.java)
      if (perf[0] as Boolean) {
        return perf[1] as Boolean
      }
    }
    val key = generateKey(operation, page, sub_page, type)
    return ubtaBlackList.contains(key)
  }

  fun initBlackList() {
    if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(), this, perfEntry, false, 8, arrayOf<Class<*>>(), Void.TYPE)) {
      ShPerfC.perf(arrayOf<Any?>(), this, perfEntry, false, 8, arrayOf<Class<*>>(), Void.TYPE)
      return
    }
    // parseData records the cached version as it fills ubtaBlackList from the cached payload.
    val cachedVersion = CacheManager.querySPString(BLACK_LIST_VERSION_KEY) ?: ""
    if (cachedVersion.isNotEmpty()) {
      parseData(CacheManager.querySPString(BLACK_LIST_KEY) ?: "", true)
    }
  }

  fun request() {
    if (perfEntry != null && ShPerfB.perf(arrayOf<Any?>(), this, perfEntry, false, 10, arrayOf<Class<*>>(), Void.TYPE)[0] as Boolean) {
      return
    }
    if (url.isEmpty()) {
      return
    }
    if (isQuerying) {
      return
    }
    val current = SystemClock.elapsedRealtime()
    // preFetchTime of 0 means no fetch yet, so the first call always proceeds; it is stamped
    // before the request, so a failed fetch still starts the throttle period.
    if (preFetchTime > 0 && current - preFetchTime < 1000 * fetchRemotePeriod) {
      return
    }
    isQuerying = true
    preFetchTime = current

    HttpClientHelper.api
      .sendGet(url)
      .enqueue(object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
          if (ShPerfC.checkNotNull(callbackPerfEntry) && ShPerfC.on(arrayOf<Any?>(call, response), this, callbackPerfEntry, false, 2, arrayOf<Class<*>>(Call::class.java, Response::class.java), Void.TYPE)) {
            ShPerfC.perf(arrayOf<Any?>(call, response), this, callbackPerfEntry, false, 2, arrayOf<Class<*>>(Call::class.java, Response::class.java), Void.TYPE)
            return
          }
          try {
            // An empty body is ignored. Malformed JSON throws inside parseData and is caught
            // below, leaving the current list.
            val body = response.body()?.string() ?: ""
            if (body.isNotEmpty()) {
              parseData(body, false)
            }
          } catch (e: Exception) {
            e.printStackTrace()
          } finally {
            // isQuerying is cleared in finally, so a parse error cannot block later requests.
            isQuerying = false
          }
        }

        override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
          if (callbackPerfEntry != null && ShPerfB.perf(arrayOf<Any?>(call, e), this, callbackPerfEntry, false, 1, arrayOf<Class<*>>(Call::class.java, Throwable::class.java), Void.TYPE)[0] as Boolean) {
            return
          }
          isQuerying = false
        }
      })
  }

  @JvmField
  var perfEntry: IAFz3z? = null
  @JvmField
  var callbackPerfEntry: IAFz3z? = null
  @JvmField
  var urlPerfEntry: IAFz3z? = null
}
