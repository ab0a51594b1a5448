package com.dalveren.internetcall

/** A user's role in a call room, as the call API takes it. */
enum class UserRole { USER_NONE, USER_TALKER_FREE, USER_HOST, USER_GUEST }
