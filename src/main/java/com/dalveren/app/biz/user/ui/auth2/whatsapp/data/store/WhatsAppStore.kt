package com.dalveren.app.biz.user.ui.auth2.whatsapp.data.store

import android.content.SharedPreferences

/** The WhatsApp sign-in's own preferences. */
class WhatsAppStore(val preferences: SharedPreferences)
