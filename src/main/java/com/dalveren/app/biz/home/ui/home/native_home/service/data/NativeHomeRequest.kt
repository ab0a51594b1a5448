package com.dalveren.app.biz.home.ui.home.native_home.service.data

/** The homepage request: the endpoint of the homepage data on the app's back end. */
class NativeHomeRequest(val endpoint: String = "api/v4/native/homepage")
