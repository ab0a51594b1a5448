package com.dalveren.app.biz.user.network.http.api

/** The user part's HTTP API on the app's Retrofit client. */
interface UserApi
