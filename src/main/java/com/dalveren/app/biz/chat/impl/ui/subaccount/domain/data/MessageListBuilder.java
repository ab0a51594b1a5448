package com.dalveren.app.biz.chat.impl.ui.subaccount.domain.data;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.biz.chat.impl.chat.ChatExperimentHelper;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.biz.chat.impl.domain.data.ChatBannerMessageFactory;
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState;
import com.dalveren.app.biz.chat.impl.domain.data.chat.component.ChatComponent;
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.bean.BaseSaChatMessage;
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.bean.SubAccountInfo;
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.store.SubAccountInfoStore;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.vn.R;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.i0;
import kotlin.collections.k0;
import kotlin.collections.x;
import kotlin.collections.y;
import kotlin.text.d0;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the displayed list for a sub-account chat, inserting system, banner and warning rows
 * around each stored message in order.
 */
public final class MessageListBuilder {
    @NotNull
    public final LaunchLogger bannerFactory;
    @NotNull
    public final SubAccountInfoStore subAccountStore;
    @NotNull
    public final FeatureToggleManager remoteConfig;
    @NotNull
    public final ChatSyncState dataSource;
    @NotNull
    public final Lazy<ChatComponent> componentProvider;

    public MessageListBuilder(@NotNull LaunchLogger bannerFactory, @NotNull SubAccountInfoStore subAccountStore, @NotNull FeatureToggleManager remoteConfig, @NotNull ChatSyncState dataSource, @NotNull Lazy<ChatComponent> componentProvider) {
        this.bannerFactory = bannerFactory;
        this.subAccountStore = subAccountStore;
        this.remoteConfig = remoteConfig;
        this.dataSource = dataSource;
        this.componentProvider = componentProvider;
    }

    @NotNull
    public final List<ChatMessage> buildMessageList(long targetUserId, @NotNull List<? extends Pair<SaToBuyerChatMessage, ? extends ChatMessage>> orderedMessages, boolean skipTopMessage, boolean isInteractive) {
        List targetIds = x.c(targetUserId);
        SubAccountInfo targetAccount = (SubAccountInfo) i0.Z(this.subAccountStore.getByIds(targetIds));
        if (targetAccount == null) {
            return k0.a;
        }

        ChatBannerMessageFactory.PendingFetches fetchTargets = new LaunchLogger.FetchTargets(targetAccount.getAccountId());
        ArrayList<ChatMessage> messages = new ArrayList<>();
        Pair first = i0.Z(orderedMessages);
        ChatMessage firstMessage;
        if (first != null) {
            firstMessage = (ChatMessage) first.getSecond();
        } else {
            firstMessage = null;
        }

        Pair last = i0.k0(orderedMessages);
        ChatMessage lastMessage;
        if (last != null) {
            lastMessage = (ChatMessage) last.getSecond();
        } else {
            lastMessage = null;
        }

        int index = 0;
        Iterator iterator = ((Iterable) orderedMessages).iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            // Guards against index overflow; with an int counter this only triggers past
            // Integer.MAX_VALUE elements.
            if (index < 0) {
                y.r();
                throw null;
            }

            Pair messagePair = (Pair) item;
            BaseSaChatMessage msgBean = (SaToBuyerChatMessage) messagePair.getFirst();
            ChatMessage message = (ChatMessage) messagePair.getSecond();

            // Intention banner between this message and the one before it
            if (index >= 1) {
                // Intention banners compare each message with its predecessor, so the first
                // message never gets one here.
                ChatMessage prevMessage = orderedMessages.get(index - 1).getSecond();
                // With the entry-point check enabled, the previous message must also have a
                // tracked entry point.
                if (this.bannerFactory.isRegularMessageType(prevMessage) && (!ChatExperimentHelper.isEntryPointCheckEnabled() || this.bannerFactory.hasTrackedEntryPoint(prevMessage))) {
                    ChatBannerMessageFactory.IntentionMessage intention = ChatBannerMessageFactory.buildIntentionMessageBetween$default(this.bannerFactory, message, prevMessage, null, this.componentProvider.get().getSession().chatContext, 4, null);
                    if (intention != null) {
                        messages.add(intention.message);
                        fetchTargets.add(intention);
                    }
                }
            }

            if (!message.isRemote() && message.isBlacklistCensored()) {
                messages.add(this.bannerFactory.createBlackListMessage(message));
            }

            if (message.isAbusiveMessage()) {
                messages.add(this.bannerFactory.createAbusiveWarning(message));
            }

            // The cast relies on type 3 messages always being ChatOfferMessage instances.
            if (message.getType() == 3) {
                ChatOfferMessage offerMessage = (ChatOfferMessage) message;
                // Only offer statuses 1 and 2 get an extra system row carrying the offer.
                if (offerMessage.getOfferStatus() == 1 || offerMessage.getOfferStatus() == 2) {
                    ChatMessage cm = new ChatMessage();
                    cm.setSystemMessage(true);
                    cm.setData(offerMessage);
                    cm.setShopId(offerMessage.getShopId());
                    cm.setRefItemId(offerMessage.getRefItemId());
                    // Prefixed ids keep the generated row distinct from the message it belongs to.
                    cm.setGeneratedId("offer_" + offerMessage.getGeneratedId());
                    cm.setType(100);
                    cm.setModelId(offerMessage.getModelId());
                    cm.setTime(offerMessage.getTime());
                    messages.add(cm);
                }
            }

            // Only local messages with send status 4 and a non-blank stored error get an error
            // row.
            if (!message.isRemote() && message.getSendStatus() == 4) {
                String storedError = msgBean.getErrorMessage();
                if (storedError != null && !d0.Z(storedError)) {
                    String errorMessage = msgBean.getErrorMessage();
                    boolean isPhoneVerified = targetAccount.isSellerVerifiedPhone();
                    ChatMessage errorMsg = new ChatMessage();
                    errorMsg.setSystemMessage(true);
                    errorMsg.setShopId(message.getShopId());
                    errorMsg.setRefItemId(message.getRefItemId());
                    errorMsg.setRefOrderId(message.getRefOrderId());
                    errorMsg.setText(errorMessage);
                    errorMsg.setGeneratedId("error_" + message.getGeneratedId());
                    errorMsg.setType(100);
                    errorMsg.setTime(message.getTime());
                    errorMsg.setErrorCode(message.getErrorCode());
                    errorMsg.setIsSellerVerifiedPhone(isPhoneVerified);
                    String notificationType;
                    // Error code 41 with the feature enabled replaces the stored error text with a
                    // phone-verification message chosen by the seller's verification state.
                    if (message.getErrorCode() == 41 && this.remoteConfig.isFeatureEnabled("c761657a327944a3aaac30d154fd0ece5517496143dd8325f546be466de93580")) {
                        errorMsg.setText(isPhoneVerified ? ResourceHelper.getString(R.string.sp_system_notification_verify_phone_success) : ResourceHelper.getString(R.string.sp_chat_please_reach_out_shop_owner_to_verify_phone));
                        notificationType = "VERIFY_PHONE_NUMBER";
                    } else {
                        notificationType = "STRONG_REMIND_NOTIFICATION";
                    }

                    errorMsg.setData(notificationType);
                    messages.add(errorMsg);
                }
            }

            this.bannerFactory.collectProductFetch(fetchTargets, isInteractive, message, this.dataSource);
            this.bannerFactory.collectOrderFetch(fetchTargets, isInteractive, message, this.dataSource);
            messages.add(message);
            index = nextIndex;
        }

        // The top intention uses the last message and is appended after all others; a message with
        // a server error gets none.
        if (firstMessage != null && !skipTopMessage && lastMessage != null && (this.bannerFactory.isRegularMessageType(lastMessage) && !lastMessage.hasServerError())) {
            ChatBannerMessageFactory.IntentionMessage topIntention = this.bannerFactory.buildIntentionMessage(this.componentProvider.get().getSession().chatContext, lastMessage, "top_message");
            if (topIntention != null) {
                messages.add(topIntention.message);
                fetchTargets.add(topIntention);
            }
        }

        if (this.remoteConfig.isFeatureEnabled("536f3d580f0419f0ce1fd0a5610eb858d889968c7cac80a23b0cb10a53b28f0f")) {
            int now = TimeHelper.now();
            // The safety tip takes the time of the last row so it sorts with it; the current time
            // is used only for an empty list.
            messages.add(this.bannerFactory.createSafetyTipMessage(!messages.isEmpty() ? messages.get(messages.size() - 1).getTime() : now));
        }

        // Fetches collected while building are only sent in interactive mode.
        if (isInteractive) {
            this.bannerFactory.fetchShopItems(fetchTargets, this.dataSource);
        }

        return messages;
    }
}
