package com.dalveren.app.network.http.data.chat.banner

/** One order banner of a chat banner answer. No field of it is read in the app yet. */
class OrderBannerInfo
