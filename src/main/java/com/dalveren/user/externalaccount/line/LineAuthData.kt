package com.dalveren.user.externalaccount.line

import java.io.Serializable

/**
 * Every field is nullable, so holders of this value must handle any login detail being absent.
 */
data class LineAuthData(
  val accessToken: String?,
  val userId: String?,
  val pictureUrl: String?,
  val displayName: String?,
  val idToken: String?,
): Serializable
