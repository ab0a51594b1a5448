package com.dalveren.app.biz.chat.impl.network.http.data.chat.translation

/**
 * The body of the chat API's `api/v4/chat/batch_get_item_trans_data` request (ChatApi); nothing in the tree sets a field of it, so it
 * goes out as an empty JSON object.
 */
class GetItemTransDataRequest
