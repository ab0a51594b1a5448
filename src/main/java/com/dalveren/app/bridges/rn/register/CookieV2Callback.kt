package com.dalveren.app.bridges.rn.register

import com.dalveren.addon.cookies.bridge.react.RNCookieModuleV2
import com.facebook.shopee.react.bridge.ReactApplicationContext
import java.net.CookieHandler

/** The app's side of the fork's cookie module: its context and cookie store. */
class CookieV2Callback(val context: ReactApplicationContext, val cookieHandler: CookieHandler?) : RNCookieModuleV2.Callback
