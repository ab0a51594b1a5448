/*
 * Mirrors RoomOptions with its own Role enum, whose constants match UserRole's in name and order.
 */
package com.dalveren.internetcall.internal.model.param

/** A room to create, with the user and the role they take in it. */
class RoomParams(@JvmField val roomId: String, @JvmField val userId: String, @JvmField val role: Role) {
    enum class Role { USER_NONE, USER_TALKER_FREE, USER_HOST, USER_GUEST }
}
