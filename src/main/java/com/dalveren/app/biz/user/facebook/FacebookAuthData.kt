package com.dalveren.app.biz.user.facebook

import java.io.Serializable

/**
 * Serializable so the token can be carried through Java serialization along with the type.
 */
data class FacebookAuthData(val accessToken: String) : Serializable
