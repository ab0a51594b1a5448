package com.dalveren.app.network.http.data.chat.order

/** The extra information of an order (its "extinfo"). No field of it is read in the app yet. */
class OrderExtInfoV2
