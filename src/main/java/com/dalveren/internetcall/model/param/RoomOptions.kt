package com.dalveren.internetcall.model.param

import com.dalveren.internetcall.UserRole

/** A room to create, with the user and the role they take in it. */
class RoomOptions(@JvmField val roomId: String, @JvmField val userId: String, @JvmField val role: UserRole)
