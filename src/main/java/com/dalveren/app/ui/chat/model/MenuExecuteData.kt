package com.dalveren.app.ui.chat.model

/** What a message's long-press menu acts on (copy, quote, open): its text, image and link. */
class MenuExecuteData(
    var text: String? = null,
    var imgUrl: String? = null,
    var link: String? = null,
)
