package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.shila

import android.app.Activity
import android.widget.ImageView
import com.ixtefen.android.appkit.tools.AppResources
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.biz.chat.impl.application.ErrorReporter
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatTracker
import com.dalveren.app.commonbiz.baseui.activity.stack.ActivityStackRegistry
import com.dalveren.navigator.NavigationPath
import com.dalveren.plugins.chatinterface.bizchat.ChatMessageItem
import com.dalveren.plugins.chatinterface.bizchat.BizChatListener
import com.dalveren.plugins.chatinterface.bizchat.ChatRoomState
import com.dalveren.plugins.chatinterface.bizchat.ChatPreviewType
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemClick
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItem
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemParams
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemState
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListMenuOptionConfig
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListIconTag
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListIconTagRequest
import com.dalveren.plugins.chatinterface.bizchat.data.ChatItemData
import com.dalveren.plugins.chatinterface.bizchat.data.ChatItemInfo
import com.dalveren.vn.R

object ShilaChatPlugin : BizChatListener {

  override fun isAvailable(): Boolean = true

  override fun canShowAvatar(imageView: ImageView): Boolean = false

  override fun getPreviewText(
    item: ChatMessageItem,
    roomState: ChatRoomState?,
    previewInfo: ChatPreviewType?
  ): CharSequence = ""

  override fun buildChatItemState(conversationInfo: ChatItemData): ChatListItemState {
    val shilaBizData = conversationInfo.bizData as? ShilaBizData
    // A missing flag or non-Shila data shows the item as read.
    val isUnread = shilaBizData?.isConvUnread ?: false
    return if (isUnread) ChatListItemState.Unread else ChatListItemState.Normal
  }

  override fun getIconTagConfig(listItem: ChatListIconTagRequest): ChatListIconTag {
    val shilaBizData = listItem.bizData as? ShilaBizData
    // With no Shila data the preview falls back to an empty string, and the icon is never shown.
    val previewMessage = shilaBizData?.previewMessage ?: ""
    return ChatListIconTag(previewMessage = previewMessage, shouldShowIcon = false)
  }

  override fun createChatListItem(
    item: ChatListItemParams
  ): ChatListItem {
    // Falls back to the localized default name when the conversation has none.
    val displayName = item.displayName ?: AppResources.getString(R.string.sp_chat_shila_default_name)
    return ChatListItem(
      name = displayName,
      nameColor = R.color.chat_shila_display_name_start,
    )
  }

  override fun onChatItemUpdated(listItem: ChatItemInfo) {
    // Tracking failures are reported rather than thrown, so a bad field never breaks the chat list
    // update.
    runCatching {
        val shilaTrackData =
          ChatTracker.buildClickData(
            listItem.bizType,
            listItem.bizId,
            listItem.convId,
            listItem.username,
            listItem.localIndex,
            listItem.isPinned,
            listItem.top,
            listItem.timestamp,
            null,
            null,
            listItem.linkId,
            listItem.replyUsername,
            "",
            "",
            null,
            ChatTracker.getSearchId(),
            null,
          )

        // The tracking payload is fully built before this cast, so conversations without Shila
        // data are still tracked, with "is_read" false.
        val shilaBizData = listItem.bizData as? ShilaBizData
        // A null flag or missing Shila data counts as not read, so "is_read" is true only when the
        // data explicitly says the conversation is read.
        val isRead = shilaBizData?.isConvUnread == false
        shilaTrackData.addProperty("is_read", isRead)

        ChatTracker.trackAction("click", pageType = "chat_conversation", data = shilaTrackData)
      }
      .onFailure { ErrorReporter.report(it, it) }
  }

  override fun handleChatItemClick(item: ChatListItemClick, activity: Activity): Boolean {
    val shilaBizData = item.bizData as? ShilaBizData
    // A null or empty URL skips navigation, but the click is still reported as handled below.
    shilaBizData?.shilaRnUrl?.takeIf { it.isNotEmpty() }?.let { rnUrl ->
      val params = JsonObject()
      // The click time goes with the navigation parameters as "invokeTime", in epoch milliseconds.
      params.addProperty("invokeTime", System.currentTimeMillis())
      // Navigation uses the tracked current activity, not the one passed in
      val currentActivity = ActivityStackRegistry.getCurrentActivity()
      val path = NavigationPath.fromPath(rnUrl)
      ShopeeApplication.get().component.navigator().push(currentActivity, path, params, null)
    }

    // Always true, so the click counts as consumed even when no navigation happened.
    return true
  }

  /**
   * Despite its name, this sends an impression event and always answers true, so every Shila item
   * is shown as pinned.
   */
  override fun isChatItemPinned(item: ChatItemInfo): Boolean {
    runCatching {
        val shilaTrackData =
          ChatTracker.buildImpressionData(
            item.bizType,
            item.bizId,
            item.convId ?: 0L,
            item.top ?: 0L,
            item.localIndex,
            item.isPinned,
            item.timestamp,
            null,
            ChatTracker.getSearchId(),
            null,
            null,
            item.linkId,
            item.replyUsername,
            "",
            "",
          )

        val shilaBizData = item.bizData as? ShilaBizData
        val isRead = shilaBizData?.isConvUnread == false
        shilaTrackData.addProperty("is_read", isRead)

        // The impression API takes an array, so the single item is wrapped in one.
        val jsonArray = JsonArray()
        jsonArray.add(shilaTrackData)
        ChatTracker.trackImpression(jsonArray)
      }
      .onFailure { ErrorReporter.report(it, it) }
    // Returned even when tracking fails inside runCatching.
    return true
  }

  /**
   * Pin, mark-as-read, block and delete are all turned off for Shila chats.
   */
  override fun getMenuOptionConfig(): ChatListMenuOptionConfig {
    return ChatListMenuOptionConfig(false, false, false, false)
  }
}
