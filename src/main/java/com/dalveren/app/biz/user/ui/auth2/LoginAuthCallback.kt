package com.dalveren.app.biz.user.ui.auth2

/** A screen that a login ends: the login screens. */
interface LoginAuthCallback
