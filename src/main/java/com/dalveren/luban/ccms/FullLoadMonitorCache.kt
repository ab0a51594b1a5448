package com.dalveren.luban.ccms

import kotlin.Pair

object FullLoadMonitorCache {

  val sampleRate = "FullLoadMonitor_sampleRate"
  val sampleRateWithUUID = "FullLoadMonitor_sampleRateWithUUID"
  val sampleWhiteList = "FullLoadMonitor_sampleWhiteList"
  val periodInterval = "FullLoadMonitor_periodInterval"
  val detectionDuration = "FullLoadMonitor_detectionDuration"
  val collectWebView = "FullLoadMonitor_collectWebView"
  val calOverlappingArea = "FullLoadMonitor_calOverlappingArea"
  val stagesSampleRate = "FullLoadMonitor_stagesSampleRate"
  val screenShotSampleRate = "FullLoadMonitor_screenShotSampleRate"
  val screenShotWhiteList = "FullLoadMonitor_screenShotWhiteList"
  val tabViewBlackList = "FullLoadMonitor_tabViewBlackList"
  val extraSampleRate = "FullLoadMonitor_extraSampleRate"
  val extraMaxSize = "FullLoadMonitor_extraMaxSize"

  /**
   * Reads every field save() wrote under the same prefix. Each default comes from a fresh
   * FullLoadMonitor, so a missing key keeps that field's default value. A null result falls back
   * to 0, 0L or false.
   */
  fun load(prefix: String = ""): CcmsApmConfig.FullLoadMonitor {
    return CcmsApmConfig.FullLoadMonitor().apply {
      this.sampleRate = CacheHelper.decodeInt(
        key = "$prefix${FullLoadMonitorCache.sampleRate}",
        defaultValue = this.sampleRate
      ) ?: 0
      this.sampleRateWithUUID = CacheHelper.decodeInt(
        key = "$prefix${FullLoadMonitorCache.sampleRateWithUUID}",
        defaultValue = this.sampleRateWithUUID
      ) ?: 0
      // The bare list key holds only the element count. A missing count reads as 0 and yields an
      // empty list, never null.
      val sampleWhiteListSize = CacheHelper.decodeInt("$prefix${FullLoadMonitorCache.sampleWhiteList}", 0) ?: 0
      val sampleWhiteListList = arrayListOf<String>()
      for (i in 0 until sampleWhiteListSize) {
        // Element keys put an underscore between prefix and name ("${prefix}_name_i"), unlike
        // scalar keys ("${prefix}name"); with an empty prefix this gives
        // "_FullLoadMonitor_sampleWhiteList_0". save() writes the same shape, so change both
        // together or stored lists stop loading.
        val item = CacheHelper.decodeString(
          key = "${prefix}_${FullLoadMonitorCache.sampleWhiteList}_$i",
          defaultValue = ""
        ) ?: ""
        // A missing element is added as "", so the list length always equals the stored count.
        sampleWhiteListList.add(item)
      }
      sampleWhiteList = sampleWhiteListList
      this.periodInterval = CacheHelper.decodeLong(
        key = "$prefix${FullLoadMonitorCache.periodInterval}",
        defaultValue = this.periodInterval
      ) ?: 0L
      this.detectionDuration = CacheHelper.decodeLong(
        key = "$prefix${FullLoadMonitorCache.detectionDuration}",
        defaultValue = this.detectionDuration
      ) ?: 0L
      this.collectWebView = CacheHelper.decodeBoolean(
        key = "$prefix${FullLoadMonitorCache.collectWebView}",
        defaultValue = this.collectWebView
      ) ?: false
      this.calOverlappingArea = CacheHelper.decodeBoolean(
        key = "$prefix${FullLoadMonitorCache.calOverlappingArea}",
        defaultValue = this.calOverlappingArea
      ) ?: false
      this.stagesSampleRate = CacheHelper.decodeInt(
        key = "$prefix${FullLoadMonitorCache.stagesSampleRate}",
        defaultValue = this.stagesSampleRate
      ) ?: 0
      this.screenShotSampleRate = CacheHelper.decodeInt(
        key = "$prefix${FullLoadMonitorCache.screenShotSampleRate}",
        defaultValue = this.screenShotSampleRate
      ) ?: 0
      // The pairs are stored as two parallel runs, "_key$i" and "_value$i". A missing value reads
      // as 0.
      val screenShotWhiteListSize = CacheHelper.decodeInt("$prefix${FullLoadMonitorCache.screenShotWhiteList}", 0) ?: 0
      for (i in 0 until screenShotWhiteListSize) {
        val k = CacheHelper.decodeString(
          key = "${prefix}_${FullLoadMonitorCache.screenShotWhiteList}_key$i",
          defaultValue = ""
        ) ?: ""
        val v = CacheHelper.decodeInt(
          key = "${prefix}_${FullLoadMonitorCache.screenShotWhiteList}_value$i",
          defaultValue = 0
        ) ?: 0
        // plus() starts from the fresh instance's default map and returns a new map on each pass,
        // so default entries stay unless a stored key replaces them; a key repeated in storage
        // keeps only its last value.
        this.screenShotWhiteList = this.screenShotWhiteList.plus(Pair(k, v))
      }
      val tabViewBlackListSize = CacheHelper.decodeInt("$prefix${FullLoadMonitorCache.tabViewBlackList}", 0) ?: 0
      val tabViewBlackListList = arrayListOf<String>()
      for (i in 0 until tabViewBlackListSize) {
        val item = CacheHelper.decodeString(
          key = "${prefix}_${FullLoadMonitorCache.tabViewBlackList}_$i",
          defaultValue = ""
        ) ?: ""
        tabViewBlackListList.add(item)
      }
      tabViewBlackList = tabViewBlackListList
      this.extraSampleRate = CacheHelper.decodeInt(
        key = "$prefix${FullLoadMonitorCache.extraSampleRate}",
        defaultValue = this.extraSampleRate
      ) ?: 0
      this.extraMaxSize = CacheHelper.decodeInt(
        key = "$prefix${FullLoadMonitorCache.extraMaxSize}",
        defaultValue = this.extraMaxSize
      ) ?: 0
    }
  }

  /**
   * Writes every field under "$prefix<name>", the keys load() reads. A null collection is stored
   * as size 0 with no element entries. Entries from an earlier, longer list are not removed, but
   * load() reads only up to the new count.
   */
  fun save(fullLoadMonitor: CcmsApmConfig.FullLoadMonitor, prefix: String = "") {
    CacheHelper.encode("$prefix$sampleRate", fullLoadMonitor.sampleRate)
    CacheHelper.encode("$prefix$sampleRateWithUUID", fullLoadMonitor.sampleRateWithUUID)
    // Collections are stored as a size entry followed by one entry per index.
    CacheHelper.encode("$prefix$sampleWhiteList", fullLoadMonitor.sampleWhiteList?.size ?: 0)
    fullLoadMonitor.sampleWhiteList?.forEachIndexed { index, item ->
      CacheHelper.encode("${prefix}_${sampleWhiteList}_$index", item)
    }
    CacheHelper.encode("$prefix$periodInterval", fullLoadMonitor.periodInterval)
    CacheHelper.encode("$prefix$detectionDuration", fullLoadMonitor.detectionDuration)
    CacheHelper.encode("$prefix$collectWebView", fullLoadMonitor.collectWebView)
    CacheHelper.encode("$prefix$calOverlappingArea", fullLoadMonitor.calOverlappingArea)
    CacheHelper.encode("$prefix$stagesSampleRate", fullLoadMonitor.stagesSampleRate)
    CacheHelper.encode("$prefix$screenShotSampleRate", fullLoadMonitor.screenShotSampleRate)
    CacheHelper.encode("$prefix$screenShotWhiteList", fullLoadMonitor.screenShotWhiteList?.size ?: 0)
    // The map's iteration order sets the indices. load() puts the pairs back in that order.
    fullLoadMonitor.screenShotWhiteList?.entries?.forEachIndexed { index, entry ->
      CacheHelper.encode("${prefix}_${screenShotWhiteList}_key$index", entry.key)
      CacheHelper.encode("${prefix}_${screenShotWhiteList}_value$index", entry.value)
    }
    CacheHelper.encode("$prefix$tabViewBlackList", fullLoadMonitor.tabViewBlackList?.size ?: 0)
    fullLoadMonitor.tabViewBlackList?.forEachIndexed { index, item ->
      CacheHelper.encode("${prefix}_${tabViewBlackList}_$index", item)
    }
    CacheHelper.encode("$prefix$extraSampleRate", fullLoadMonitor.extraSampleRate)
    CacheHelper.encode("$prefix$extraMaxSize", fullLoadMonitor.extraMaxSize)
  }
}
