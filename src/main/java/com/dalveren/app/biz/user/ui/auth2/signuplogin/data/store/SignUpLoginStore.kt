package com.dalveren.app.biz.user.ui.auth2.signuplogin.data.store

import android.content.SharedPreferences

/** The sign-up and login screens' own preferences. */
class SignUpLoginStore(val preferences: SharedPreferences)
