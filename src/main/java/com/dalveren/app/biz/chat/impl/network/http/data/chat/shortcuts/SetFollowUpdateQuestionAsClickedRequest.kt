package com.dalveren.app.biz.chat.impl.network.http.data.chat.shortcuts

/**
 * The body of the chat API's `api/v4/chat/set_follow_up_question_as_clicked` request (ChatApi); nothing in the tree sets a field of it, so it
 * goes out as an empty JSON object.
 */
class SetFollowUpdateQuestionAsClickedRequest
