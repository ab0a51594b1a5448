package com.dalveren.adstracking.models

/**
 * Tracking payload for video content; each field serialises under its snake_case name, and
 * TrackingIndex gives its position from 1 to 6. All fields are nullable and default to null.
 */
data class TrackingVideoProps (
  @com.google.gson.annotations.SerializedName("current_page")
  @com.dalveren.adstracking.utils.TrackingIndex(index = 1)
  val current_page: String? = null,

  @com.google.gson.annotations.SerializedName("content_type")
  @com.dalveren.adstracking.utils.TrackingIndex(index = 2)
  val content_type: String? = null,

  @com.google.gson.annotations.SerializedName("content_id")
  @com.dalveren.adstracking.utils.TrackingIndex(index = 3)
  val content_id: String? = null,

  @com.google.gson.annotations.SerializedName("trigger_mode")
  @com.dalveren.adstracking.utils.TrackingIndex(index = 4)
  val trigger_mode: String? = null,

  @com.google.gson.annotations.SerializedName("sv_source_page")
  @com.dalveren.adstracking.utils.TrackingIndex(index = 5)
  val sv_source_page: String? = null,

  @com.google.gson.annotations.SerializedName("content_mix_frame_tab_name")
  @com.dalveren.adstracking.utils.TrackingIndex(index = 6)
  val content_mix_frame_tab_name: Int? = null,
) {

}
