package com.dalveren.luban.ccms

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.luban.ccms.CcmsApmConfig.Launch2Monitor
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB

object Launch2MonitorCache {

  @JvmField
  var perfEntry : IAFz3z? = null

  val sampleRate = "Launch2Monitor_sampleRate"
  val sampleWhiteList = "Launch2Monitor_sampleWhiteList"
  val sampleRateExtra1 = "Launch2Monitor_sampleRateExtra1"
  val sampleRateExtra2 = "Launch2Monitor_sampleRateExtra2"
  val sampleRateLiveStream = "Launch2Monitor_sampleRateLiveStream"
  val sampleRateDebug = "Launch2Monitor_sampleRateDebug"
  val delayTime = "Launch2Monitor_delayTime"

  // activity黑名单
  val activityBlackList = "Launch2Monitor_activityBlackList"
  // 采集大小
  val extraMaxSize = "Launch2Monitor_extraMaxSize"
  // 采集率
  val extraSampleRate = "Launch2Monitor_extraSampleRate"

  fun load(prefix: String = ""): Launch2Monitor {
    // When the hook reports on, its result replaces the whole load and nothing is read from the
    // cache.
    val perfResult =  ShPerfA.perf(arrayOfNulls<Any>(1).also { it[0] = prefix }, this, perfEntry, false, 156393, arrayOf<Class<*>>(String::class.java), Launch2Monitor::class.java)
    if (perfResult.on)
      return perfResult.result as Launch2Monitor

    val result = Launch2Monitor()
    // A fresh object's field value is the fallback for a missing key, and a null decode becomes 0.
    result.sampleRate = CacheHelper.decodeInt(prefix+ sampleRate, result.sampleRate) ?: 0
    result.sampleWhiteList = mutableListOf<String>().apply {
      // The stored count bounds the loop. A missing count reads as 0 and gives an empty list,
      // never null, even if null was saved.
      for (index in 0 until (CacheHelper.decodeInt(prefix + sampleWhiteList, 0)
          ?: 0)) {
        // Element keys add "_" before the list key, unlike the count key. For prefix "p" and index
        // 2 that is "p_Launch2Monitor_sampleWhiteList_2". A missing element becomes "".
        add(CacheHelper.decodeString(prefix + "_" + sampleWhiteList + "_" + index, "") ?: "")
      }
    }
    result.sampleRateExtra1 = CacheHelper.decodeInt(prefix + sampleRateExtra1, result.sampleRateExtra1) ?: 0
    result.sampleRateExtra2 = CacheHelper.decodeInt(prefix + sampleRateExtra2, result.sampleRateExtra2) ?: 0
    result.sampleRateLiveStream = CacheHelper.decodeInt(prefix + sampleRateLiveStream, result.sampleRateLiveStream) ?: 0
    result.sampleRateDebug = CacheHelper.decodeInt(prefix + sampleRateDebug, result.sampleRateDebug) ?: 0
    result.delayTime = CacheHelper.decodeLong(prefix + delayTime, result.delayTime) ?: 0

    result.activityBlackList = mutableListOf<String>().apply {
      // Uses the same count-then-elements layout as the white list.
      for (index in 0 until (CacheHelper.decodeInt(prefix + activityBlackList, 0)
        ?: 0)) {
        add(CacheHelper.decodeString(prefix + "_" + activityBlackList + "_" + index, "") ?: "")
      }
    }
    result.extraSampleRate = CacheHelper.decodeInt(prefix + extraSampleRate, result.extraSampleRate) ?: 0
    result.extraMaxSize = CacheHelper.decodeInt(prefix + extraMaxSize, result.extraMaxSize) ?: 0

    return result
  }

  fun save(data: Launch2Monitor, prefix: String = "") {
    // When the hook returns true, the save is skipped and no key is written.
    if (perfEntry?.let { ShPerfB.perf(arrayOfNulls<Any>(2).also { it[0] = data; it[1] = prefix }, this, it, false, 156391, arrayOf<Class<*>>(Launch2Monitor::class.java, String::class.java), Void.TYPE)[0] as Boolean } == true) return
    CacheHelper.encode(prefix + sampleRate, data.sampleRate)
    // A null list is saved as count 0, so load returns it as an empty list. Old element keys past
    // the new count stay stored but are never read.
    CacheHelper.encode(prefix + sampleWhiteList, data.sampleWhiteList?.size ?: 0)
    data.sampleWhiteList?.forEachIndexed { index, s ->
      CacheHelper.encode( prefix + "_" + sampleWhiteList + "_" + index, s)
    }
    CacheHelper.encode(prefix + sampleRateExtra1, data.sampleRateExtra1)
    CacheHelper.encode(prefix + sampleRateExtra2, data.sampleRateExtra2)
    CacheHelper.encode(prefix + sampleRateLiveStream, data.sampleRateLiveStream)
    CacheHelper.encode(prefix + sampleRateDebug, data.sampleRateDebug)
    CacheHelper.encode(prefix + delayTime, data.delayTime)

    CacheHelper.encode(prefix + activityBlackList, data.activityBlackList?.size ?: 0)
    data.activityBlackList?.forEachIndexed { index, s ->
      CacheHelper.encode(prefix + "_" + activityBlackList + "_" + index, s)
    }
    CacheHelper.encode(prefix + extraSampleRate, data.extraSampleRate)
    CacheHelper.encode(prefix + extraMaxSize, data.extraMaxSize)
  }
}
