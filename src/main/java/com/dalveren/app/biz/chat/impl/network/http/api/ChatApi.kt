package com.dalveren.app.biz.chat.impl.network.http.api

import com.dalveren.app.biz.chat.api.network.http.data.chat.GetFaqSessionRequest
import com.dalveren.app.biz.chat.api.network.http.data.chat.GetFaqSessionResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.BlockAdsRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.BlockAdsResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.BlockUserRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ChatDetectMeasurementIntentionRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ChatDetectMeasurementIntentionResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ChatExpediteOrderDeliveryResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ChatFeedbackSubmissionRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ChatImageConfigRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ChatImageConfigResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ChatVideoConfigRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ChatVideoConfigResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.CheckUserBlockedRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.CheckUserBlockedResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ClearConversationRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.DeleteMessageRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.DeleteMessageResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.FetchRREligibleOrdersRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.FetchRREligibleOrdersResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetBuyerToolShortcutsRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetBuyerToolShortcutsResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetChatGlobalConfigRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetChatGlobalConfigResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetChatRedirectionConfigRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetChatRedirectionConfigResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetConvAttributesByFiltersRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetConvAttributesByFiltersResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetConvAttributesByIdsRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetConvAttributesByIdsResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetConvMsgStatusRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetConvMsgStatusResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetConversationIdByEntryRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetConversationIdByEntryResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetConversationListByFiltersRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetConversationListByFiltersResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetConversationListByIdsRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetConversationListByIdsResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetItemSoldOutModelsRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetItemSoldOutModelsResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetLiveStreamingSessionRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetLiveStreamingSessionResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetLogisticsRelatedOrdersRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetLogisticsRelatedOrdersResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetMediaMessageIdAroundRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetMediaMessageIdAroundResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetMediaMessageIdRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetMediaMessageIdResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetMessageByIdsRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetMessageByIdsResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetMessageIdsForConversationsRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetMessageIdsForConversationsResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetMessageIdsRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetMessageIdsResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetOnTransferToOnlineRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetOnTransferToOnlineResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetOrderReturnStatusListRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetOrderReturnStatusListResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetPinnedConversationsRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetPinnedConversationsResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUnreadConvsByIdsRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUnreadConvsByIdsResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUnreadConvsByTimestampRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUnreadConvsByTimestampResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUnrepliedConvsByTimestampRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUnrepliedConvsByTimestampResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUpdatedConversationRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUpdatedConversationResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUpdatedMessageRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUpdatedMessageResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUserActiveFeedbackEntranceRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUserActiveFeedbackEntranceResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUserLastSeenRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUserLastSeenResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.MuteConversationRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.OnClickCustomerServiceEntranceRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.OnClickCustomerServiceEntranceResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.OnEnterChatListRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.OnEnterChatListResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.OnEnterConversationRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.OnEnterConversationResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.OnExitConversationRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.OnMessagesReceivedRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.PinConversationRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.PinConversationResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ReportFaqBotRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.SendLogisticsCardRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.SendMsgRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.SendMsgResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.SetFaqStateRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.SetRestockReminderRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.SetRestockReminderResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.SetUserActiveFeedbackRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.SetUserActiveFeedbackResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.TriggerRecommendItemListRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.TriggerRecommendItemListResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.UnmuteConversationRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.UpdateMsgCommonOptionRequest
import com.dalveren.app.network.http.data.chat.banner.GetBannerInfoRequest
import com.dalveren.app.network.http.data.chat.banner.GetBannerInfoResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.chatbot.ChatBotReportRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.chatbot.ChatSetFaqToggleRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.chatbot.GetRcmdReplyRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.chatbot.GetRcmdReplyResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.choice.CancelChoiceQueueRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.choice.CancelChoiceQueueResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.cleanup.GetCleanupRuleRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.cleanup.GetCleanupRuleResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.cleanup.ReportCleanupResultRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.cleanup.ReportCleanupResultResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ksp.GetShopExtraDataRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ksp.GetShopExtraDataResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.order.order.GetOrderListAsBuyerRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.order.order.GetOrderListAsBuyerResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.returnrefund.CheckAndRefreshChatMessageButtonStatusRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.returnrefund.CheckAndRefreshChatMessageButtonStatusResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.searchrecommendation.GetRecommendationQuestionsRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.searchrecommendation.GetRecommendationQuestionsResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.shortcuts.SetFollowUpdateQuestionAsClickedRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.translation.GetItemTransDataRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.translation.GetItemTransDataResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.typing.TypingStatusRequest
import com.dalveren.app.biz.chat.impl.network.http.data.user.BlockUserResponse
import com.dalveren.app.biz.chat.impl.network.http.data.user.GetBlockUserListResponse
import com.dalveren.app.biz.chat.impl.ui.chat.noti_tracking.NewMsgNotiTracking
import com.dalveren.app.infra.utils.network.http.data.BaseResponse
import com.dalveren.chat.sdk.data.api.request.GetBotGlobalConfigRequest
import com.dalveren.chat.sdk.data.api.request.ThumbMessageRequest
import com.dalveren.chat.sdk.data.api.response.GetBotGlobalConfigResponse
import com.dalveren.plugins.chat.logistic.data.ExpediteOrderDeliveryRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Each method maps one server endpoint. Methods returning Call send nothing until the caller runs
 * execute() or enqueue(), and a Call runs only once; use clone() to retry. The suspend methods
 * below send as soon as they are awaited. Paths are mixed: a path starting with "/" is resolved
 * from the host root and drops any path segment of the Retrofit base URL, while a path without it
 * is appended to the base URL's path. The two forms reach the same endpoint only when the base URL
 * has no path beyond the host, so keep that in mind before changing either the base URL or a
 * leading slash.
 */
interface ChatApi {
    /**
     * The request type comes from the chat SDK module rather than this package, so changes to its
     * fields change the wire format here.
     */
    @POST("/api/v4/chat/get_bot_global_config")
    fun getBotGlobalConfig(@Body request: GetBotGlobalConfigRequest): Call<GetBotGlobalConfigResponse>

    @POST("/api/v4/chat/bot_event_report")
    fun reportBotEvent(@Body request: ChatBotReportRequest): Call<BaseResponse>

    /**
     * Batched variant of get_message_ids below; it covers several conversations in one round trip.
     */
    @POST("/api/v4/chat/load_message_ids_for_conversations")
    fun loadMessageIdsForConversations(@Body request: GetMessageIdsForConversationsRequest): Call<GetMessageIdsForConversationsResponse>

    /**
     * The "by timestamp" and "by ids" pairs below are separate endpoints rather than one endpoint
     * with a switch, so each request type carries only its own filter.
     */
    @POST("/api/v4/chat/list_unread_convs_by_timestamp")
    fun listUnreadConvsByTimestamp(@Body request: GetUnreadConvsByTimestampRequest): Call<GetUnreadConvsByTimestampResponse>

    @POST("/api/v4/chat/list_unread_convs_by_ids")
    fun listUnreadConvsByIds(@Body request: GetUnreadConvsByIdsRequest): Call<GetUnreadConvsByIdsResponse>

    @POST("/api/v4/chat/list_unreplied_convs_by_timestamp")
    fun listUnrepliedConvsByTimestamp(@Body request: GetUnrepliedConvsByTimestampRequest): Call<GetUnrepliedConvsByTimestampResponse>

    @POST("/api/v4/chat/get_banner_info")
    fun getBannerInfo(@Body request: GetBannerInfoRequest): Call<GetBannerInfoResponse>

    @POST("/api/v4/chat/get_conversation_list_by_ids")
    fun getConversationListByIds(@Body request: GetConversationListByIdsRequest): Call<GetConversationListByIdsResponse>

    @POST("/api/v4/chat/get_conversation_list_by_filters")
    fun getConversationListByFilters(@Body request: GetConversationListByFiltersRequest): Call<GetConversationListByFiltersResponse>

    /**
     * No leading slash, so this path is resolved relative to the base URL's path, unlike its
     * sibling get_conv_attributes_by_filters.
     */
    @POST("api/v4/chat/get_conv_attributes_by_ids")
    fun getConvAttributesByIds(@Body request: GetConvAttributesByIdsRequest): Call<GetConvAttributesByIdsResponse>

    @POST("/api/v4/chat/get_conv_attributes_by_filters")
    fun getConvAttributesByFilters(@Body request: GetConvAttributesByFiltersRequest): Call<GetConvAttributesByFiltersResponse>

    @POST("/api/v4/chat/get_updated_conversation")
    fun getUpdatedConversation(@Body request: GetUpdatedConversationRequest): Call<GetUpdatedConversationResponse>

    @POST("/api/v4/chat/get_conversation_id_by_entry")
    fun getConversationIdByEntry(@Body request: GetConversationIdByEntryRequest): Call<GetConversationIdByEntryResponse>

    @POST("/api/v4/chat/get_message_ids")
    fun getMessageIds(@Body request: GetMessageIdsRequest): Call<GetMessageIdsResponse>

    @POST("/api/v4/chat/get_conv_msg_status")
    fun getConvMsgStatus(@Body request: GetConvMsgStatusRequest): Call<GetConvMsgStatusResponse>

    /**
     * The path says message_contents but the request and response types are named ByIds; the types
     * decide the JSON body.
     */
    @POST("/api/v4/chat/get_message_contents")
    fun getMessageContents(@Body request: GetMessageByIdsRequest): Call<GetMessageByIdsResponse>

    /**
     * Retrofit leaves out a header whose argument is null, so passing null for either value sends
     * the request without that header rather than with an empty one.
     */
    @POST("/api/v4/chat/get_updated_message")
    fun getUpdatedMessage(@Header("X-Subaccount-Shop-Id") subaccountShopId: Long?, @Header("X-Api-Src-List") srcList: String?, @Body request: GetUpdatedMessageRequest): Call<GetUpdatedMessageResponse>

    @POST("/api/v4/chat/get_order_list")
    fun getOrderListAsBuyer(@Body getOrderListAsBuyerRequest: GetOrderListAsBuyerRequest): Call<GetOrderListAsBuyerResponse>

    @POST("/api/v4/chat/check_and_refresh_chat_message_button_status")
    fun checkAndRefreshChatMessageButtonStatus(@Body checkAndRefreshChatMessageButtonStatusRequest: CheckAndRefreshChatMessageButtonStatusRequest): Call<CheckAndRefreshChatMessageButtonStatusResponse>

    /**
     * Same action name as blockUserFromAccount further down, but a different endpoint, a different
     * BlockUserRequest class and a plain BaseResponse. The two are not interchangeable.
     */
    @POST("/api/v4/chat/block_user")
    fun blockUser(@Body blockUserRequest: BlockUserRequest): Call<BaseResponse>

    @POST("/api/v4/chat/check_user_blocked")
    fun checkUserBlocked(@Body request: CheckUserBlockedRequest): Call<CheckUserBlockedResponse>

    /**
     * No leading slash, so this path is resolved relative to the base URL's path.
     */
    @POST("api/v4/chat/get_rr_eligible_orders")
    fun getRrEligibleOrders(@Body fetchRREligibleOrdersRequest: FetchRREligibleOrdersRequest): Call<FetchRREligibleOrdersResponse>

    @POST("/api/v4/chat/clear_conversation")
    fun clearConversation(@Body clearConversationRequest: ClearConversationRequest): Call<BaseResponse>

    @POST("/api/v4/chat/set_faq_state")
    fun setFaqState(@Body setFaqStateRequest: SetFaqStateRequest): Call<BaseResponse>

    @POST("/api/v4/chat/get_cleanup_rule")
    fun getCleanupRule(@Body getCleanupRuleRequest: GetCleanupRuleRequest): Call<GetCleanupRuleResponse>

    @POST("/api/v4/chat/report_cleanup_result")
    fun reportCleanupResult(@Body reportCleanupResultRequest: ReportCleanupResultRequest): Call<ReportCleanupResultResponse>

    @POST("/api/v4/chat/get_tool_shortcuts")
    fun getToolShortcuts(@Body getBuyerToolShortcutsRequest: GetBuyerToolShortcutsRequest): Call<GetBuyerToolShortcutsResponse>

    @POST("/api/v4/chat/get_item_sold_out_models")
    fun getItemSoldOutModels(@Body getItemSoldOutModelsRequest: GetItemSoldOutModelsRequest): Call<GetItemSoldOutModelsResponse>

    @POST("/api/v4/chat/pin_conversation")
    fun pinConversation(@Body pinConversationRequest: PinConversationRequest): Call<PinConversationResponse>

    /**
     * Plain-HTTP send path for a chat message. The response type carries the send result back to
     * the caller.
     */
    @POST("/api/v4/chat/chat_msg_http_native")
    fun sendMsg(@Body sendMsgRequest: SendMsgRequest): Call<SendMsgResponse>

    @POST("/api/v4/chat/mute_conversation")
    fun muteConversation(@Body muteConversationRequest: MuteConversationRequest): Call<BaseResponse>

    @POST("/api/v4/chat/on_enter_conversation")
    fun onEnterConversation(@Body onEnterConversationRequest: OnEnterConversationRequest): Call<OnEnterConversationResponse>

    @POST("/api/v4/chat/on_exit_conversation")
    fun onExitConversation(@Body onExitConversationRequest: OnExitConversationRequest): Call<BaseResponse>

    @POST("/api/v4/chat/on_messages_received")
    fun onMessagesReceived(@Body onMessageReceivedRequest: OnMessagesReceivedRequest): Call<BaseResponse>

    @POST("/api/v4/chat/get_chat_global_config")
    fun getChatGlobalConfig(@Body getChatGlobalConfigRequest: GetChatGlobalConfigRequest): Call<GetChatGlobalConfigResponse>

    @POST("/api/v4/chat/report_new_msg_noti")
    fun reportNewMsgNoti(@Body request: NewMsgNotiTracking.Request): Call<NewMsgNotiTracking.NewMsgNotiResponse>

    @POST("/api/v4/chat/get_redirection_config")
    fun getRedirectionConfig(@Body getRedirectionConfigRequest: GetChatRedirectionConfigRequest): Call<GetChatRedirectionConfigResponse>

    /**
     * The response type is written fully qualified because only the request type is imported from
     * the SDK package.
     */
    @POST("/api/v4/chat/thumb_message")
    fun thumbMessage(@Body request: ThumbMessageRequest): Call<com.dalveren.chat.sdk.data.api.response.ThumbMessageResponse>

    /**
     * Reuses PinConversationRequest and PinConversationResponse. Only the path tells pinning and
     * unpinning apart, so a change to those classes affects both calls.
     */
    @POST("/api/v4/chat/unpin_conversation")
    fun unpinConversation(@Body request: PinConversationRequest): Call<PinConversationResponse>

    @POST("/api/v4/chat/unmute_conversation")
    fun unmuteConversation(@Body request: UnmuteConversationRequest): Call<BaseResponse>

    @POST("/api/v4/chat/get_pinned_conversations")
    fun getPinnedConversations(@Body request: GetPinnedConversationsRequest): Call<GetPinnedConversationsResponse>

    @POST("/api/v4/chat/get_media_msg_id")
    fun getMediaMessageId(@Body request: GetMediaMessageIdRequest): Call<GetMediaMessageIdResponse>

    /**
     * Both headers are non-null Strings, so callers must always supply values. The same header
     * pair is required by get_chat_video_config below.
     */
    @POST("/api/v4/chat/get_chat_image_config")
    fun getChatImageConfig(@Header("X-CSRFToken") x_CSRFToken: String, @Header("Referer") referer: String, @Body request: ChatImageConfigRequest): Call<ChatImageConfigResponse>

    @POST("/api/v4/chat/get_chat_video_config")
    fun getChatVideoConfig(@Header("X-CSRFToken") x_CSRFToken: String, @Header("Referer") referer: String, @Body request: ChatVideoConfigRequest): Call<ChatVideoConfigResponse>

    @POST("/api/v4/chat/get_media_msg_id_around")
    fun getMediaMessageIdAround(@Body request: GetMediaMessageIdAroundRequest): Call<GetMediaMessageIdAroundResponse>

    @POST("/api/v4/chat/get_faq_session")
    fun getFaqSession(@Body request: GetFaqSessionRequest): Call<GetFaqSessionResponse>

    @POST("/api/v4/chat/get_recommend_questions")
    fun getRecommendQuestions(@Body request: GetRecommendationQuestionsRequest): Call<GetRecommendationQuestionsResponse>

    /**
     * No leading slash, so this path is resolved relative to the base URL's path.
     */
    @POST("api/v4/chat/trigger_recommend_item_list")
    fun triggerRecommendItemList(@Body request: TriggerRecommendItemListRequest): Call<TriggerRecommendItemListResponse>

    @POST("/api/v4/chat/get_user_active_feedback_entrance")
    fun getUserActiveFeedbackEntrance(@Body request: GetUserActiveFeedbackEntranceRequest): Call<GetUserActiveFeedbackEntranceResponse>

    @POST("/api/v4/chat/get_live_streaming_session")
    fun getLiveStreamingSession(@Body request: GetLiveStreamingSessionRequest): Call<GetLiveStreamingSessionResponse>

    @POST("/api/v4/chat/get_order_return_status_list")
    fun getOrderReturnStatusList(@Body request: GetOrderReturnStatusListRequest): Call<GetOrderReturnStatusListResponse>

    @POST("/api/v4/chat/report_faq_bot")
    fun reportFaqBot(@Body request: ReportFaqBotRequest): Call<BaseResponse>

    /**
     * The only GET here, and it takes no parameters, so the result depends only on the session
     * sent with the request. It is under account, not chat.
     */
    @GET("api/v4/account/get_block_user_list")
    fun getBlockUserList(): Call<GetBlockUserListResponse>

    /**
     * The request type is written fully qualified because the chat BlockUserRequest is already
     * imported under the same simple name.
     */
    @POST("api/v4/account/block_user")
    fun blockUserFromAccount(@Body blockUserRequest: com.dalveren.app.biz.chat.impl.network.http.data.user.BlockUserRequest): Call<BlockUserResponse>

    @POST("/api/v4/chat/set_follow_up_question_as_clicked")
    fun setFollowUpQuestionAsClicked(@Body request: SetFollowUpdateQuestionAsClickedRequest): Call<BaseResponse>

    @POST("/api/v4/chat/get_user_last_seen")
    fun getUserLastSeen(@Body request: GetUserLastSeenRequest): Call<GetUserLastSeenResponse>

    @POST("/api/v4/chat/set_user_active_feedback")
    fun setUserActiveFeedback(@Body request: SetUserActiveFeedbackRequest): Call<SetUserActiveFeedbackResponse>

    @POST("/api/v4/chat/expedite_order_delivery")
    fun expediteOrderDelivery(@Body request: ExpediteOrderDeliveryRequest): Call<ChatExpediteOrderDeliveryResponse>

    @POST("/api/v4/chat/cancel_choice_queue")
    fun cancelChoiceQueue(@Body request: CancelChoiceQueueRequest): Call<CancelChoiceQueueResponse>

    @POST("/api/v4/chat/delete_msg")
    fun deleteMessage(@Body request: DeleteMessageRequest): Call<DeleteMessageResponse>

    @POST("/api/v4/chat/set_faq_toggle")
    fun setFaqToggle(@Body request: ChatSetFaqToggleRequest): Call<BaseResponse>

    @POST("/api/v4/chat/get_rcmd_reply")
    fun getRcmdReply(@Body request: GetRcmdReplyRequest): Call<GetRcmdReplyResponse>

    @POST("/api/v4/chat/typing_status")
    fun typingStatus(@Body request: TypingStatusRequest): Call<BaseResponse>

    @POST("/api/v4/chat/set_restock_reminder")
    fun setRestockReminder(@Body request: SetRestockReminderRequest): Call<SetRestockReminderResponse>

    @POST("/api/v4/chat/get_logistics_related_orders")
    fun getLogisticsRelatedOrders(@Body request: GetLogisticsRelatedOrdersRequest): Call<GetLogisticsRelatedOrdersResponse>

    @POST("/api/v4/chat/block_ads")
    fun blockAds(@Body request: BlockAdsRequest): Call<BlockAdsResponse>

    /**
     * No leading slash, so this path is resolved relative to the base URL's path.
     */
    @POST("api/v4/chat/on_user_transfer_to_online_status")
    fun onUserTransferToOnlineStatus(@Body request: GetOnTransferToOnlineRequest): Call<GetOnTransferToOnlineResponse>

    @POST("/api/v4/chat/submit_translation_feedback")
    fun submitTranslationFeedback(@Body feedbackSubmissionRequest: ChatFeedbackSubmissionRequest): Call<BaseResponse>

    @POST("/api/v4/chat/batch_get_item_trans_data")
    fun batchGetItemTransData(@Body request: GetItemTransDataRequest): Call<GetItemTransDataResponse>

    /**
     * As a suspend function it returns the parsed body directly. A non-2xx status throws
     * retrofit2.HttpException instead of returning, and a network failure throws IOException, so
     * callers must catch both.
     */
    @POST("/api/v4/chat/detect_measurement_intention")
    suspend fun detectMeasurementIntention(@Body request: ChatDetectMeasurementIntentionRequest): ChatDetectMeasurementIntentionResponse

    @POST("/api/v4/chat/send_logistics_card")
    fun sendLogisticsCard(@Body sendLogisticsCardRequest: SendLogisticsCardRequest): Call<BaseResponse>

    /**
     * Suspend with a BaseResponse body. Failures come back as thrown exceptions, as with
     * detectMeasurementIntention, not as a Call response to inspect.
     */
    @POST("/api/v4/chat/update_msg_common_option")
    suspend fun updateMsgCommonOption(@Body updateMsgCommonOptionRequest: UpdateMsgCommonOptionRequest): BaseResponse

    /**
     * No leading slash, so this path is resolved relative to the base URL's path.
     */
    @POST("api/v4/chat/on_click_customer_service_entrance")
    fun onClickCustomerServiceEntrance(@Body onClickCustomerServiceEntranceRequest: OnClickCustomerServiceEntranceRequest): Call<OnClickCustomerServiceEntranceResponse>

    /**
     * Suspend call. It throws on non-2xx status and on network errors instead of returning a
     * response.
     */
    @POST("/api/v4/chat/get_shop_extra_data")
    suspend fun getShopExtraData(@Body request: GetShopExtraDataRequest): GetShopExtraDataResponse

    @POST("/api/v4/chat/on_enter_chatlist")
    fun onEnterChatList(@Body request: OnEnterChatListRequest): Call<OnEnterChatListResponse>
}
