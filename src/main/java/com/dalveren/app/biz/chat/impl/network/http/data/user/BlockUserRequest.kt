package com.dalveren.app.biz.chat.impl.network.http.data.user

/**
 * The body of the chat API's `api/v4/account/block_user` request (ChatApi); nothing in the tree sets a field of it, so it
 * goes out as an empty JSON object.
 */
class BlockUserRequest
