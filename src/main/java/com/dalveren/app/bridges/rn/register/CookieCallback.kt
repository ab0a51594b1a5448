package com.dalveren.app.bridges.rn.register

import com.dalveren.addon.cookies.bridge.react.RNCookieModule
import com.facebook.react.bridge.ReactApplicationContext
import java.net.CookieHandler

/** The app's side of the React Native cookie module: its context and cookie store. */
class CookieCallback(val context: ReactApplicationContext, val cookieHandler: CookieHandler?) : RNCookieModule.Callback
