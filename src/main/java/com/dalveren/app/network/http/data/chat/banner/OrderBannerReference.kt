package com.dalveren.app.network.http.data.chat.banner

/** The order a chat banner request refers to. No field of it is read in the app yet. */
class OrderBannerReference
