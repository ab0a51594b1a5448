package com.dalveren.app.biz.chat.impl.ui.chat2.choiceshop

/**
 * The chat room presenter's picker of a choice shop; the tree calls none of its members, so it
 * holds none.
 */
class ChoiceShopSelector
