package com.dalveren.plugins.chat.logistic.data

/**
 * The body of the chat API's `api/v4/chat/expedite_order_delivery` request (ChatApi); nothing in the tree sets a field of it, so it
 * goes out as an empty JSON object.
 */
class ExpediteOrderDeliveryRequest
