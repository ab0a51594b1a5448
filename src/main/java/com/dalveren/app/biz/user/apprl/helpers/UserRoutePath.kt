package com.dalveren.app.biz.user.apprl.helpers

import com.dalveren.navigator.routing.path.SimpleRoutePath

/** The path of a user route (sign-up, captcha): a native route's name. */
class UserRoutePath(name: String) : SimpleRoutePath(name)
