package com.dalveren.app.biz.chat.impl.ui.subaccount.domain.data;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;
import com.dalveren.app.biz.chat.impl.chat.ChatExperimentHelper;
import com.dalveren.app.biz.chat.impl.data.store.order.OrderStore;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatFaqHistoryMessage;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatOrderMessage;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatProductMessage;
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBOrderDetail;
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState;
import com.dalveren.app.biz.chat.impl.domain.data.OrderDetailMapper;
import com.dalveren.app.biz.chat.impl.domain.interactor.GetOrderBatchInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.offer.OfferInfoInteractor;
import com.dalveren.app.biz.chat.impl.network.request.chat.GetChatMessagesRequest;
import com.dalveren.app.biz.chat.impl.ui.chat2.order.OrderMessageParser;
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.bean.BaseSaChatMessage;
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.bean.SubAccountInfo;
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.dao.SaToBuyerChatMessageDao;
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.store.SaToBuyerChatMessageStore;
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.store.SubAccountInfoStore;
import com.dalveren.app.biz.chat.impl.ui.subaccount.domain.interactor.ChatHistoryInteractor;
import com.dalveren.app.biz.user.api.data.store.UserInfoStore;
import com.dalveren.app.biz.user.api.data.viewmodel.DBUserInfo;
import com.dalveren.app.commonbiz.baseui.data.viewmodel.OrderDetail;
import com.dalveren.app.commonbiz.baseutils.data.viewmodel.ItemExtData;
import com.dalveren.app.commonbiz.baseutils.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.plugins.chatinterface.offer.OfferService;
import com.dalveren.plugins.chatinterface.offer.db.OfferRecord;
import com.dalveren.plugins.chatinterface.product.ProductService;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetail;
import com.dalveren.plugins.chatinterface.shopuserdetail.UserDetailService;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.i0;
import kotlin.collections.k0;
import kotlin.collections.x;
import kotlin.collections.y;
import kotlin.collections.z;

import org.jetbrains.annotations.NotNull;

/**
 * Fills in locally cached details for sub-account chat messages in place, and optionally requests
 * the offers, history messages and orders that were not found locally.
 */
public final class MessageEnricher {
    @NotNull
    public final OfferService offerProvider;
    @NotNull
    public final SaToBuyerChatMessageStore subAccountStore;
    @NotNull
    public final UserInfoStore userStore;
    @NotNull
    public final SubAccountInfoStore chatStore;
    @NotNull
    public final ProductService productProvider;
    @NotNull
    public final OfferInfoInteractor offerInteractor;
    @NotNull
    public final GetOrderBatchInteractor orderInteractor;
    @NotNull
    public final ChatSyncState remoteDataSource;
    @NotNull
    public final Lazy<ChatHistoryInteractor> chatRequestProvider;
    @NotNull
    public final UserDetailService shopUserDetailProvider;

    public MessageEnricher(@NotNull OfferService offerProvider, @NotNull SaToBuyerChatMessageStore subAccountStore, @NotNull UserInfoStore userStore, @NotNull SubAccountInfoStore chatStore, @NotNull ProductService productProvider, @NotNull OfferInfoInteractor offerInteractor, @NotNull GetOrderBatchInteractor orderInteractor, @NotNull ChatSyncState remoteDataSource, @NotNull Lazy<ChatHistoryInteractor> chatRequestProvider, @NotNull UserDetailService shopUserDetailProvider) {
        this.offerProvider = offerProvider;
        this.subAccountStore = subAccountStore;
        this.userStore = userStore;
        this.chatStore = chatStore;
        this.productProvider = productProvider;
        this.offerInteractor = offerInteractor;
        this.orderInteractor = orderInteractor;
        this.remoteDataSource = remoteDataSource;
        this.chatRequestProvider = chatRequestProvider;
        this.shopUserDetailProvider = shopUserDetailProvider;
    }

    /**
     * The sub-account is taken from the first message's bean; an empty list, a null first bean or
     * an unknown sub-account returns without touching any message.
     */
    public final void enrichMessages(int sessionType, @NotNull List orderedMessages, boolean fetchMissingData) {
        Pair firstMessagePair = (Pair) i0.Z(orderedMessages);
        if (firstMessagePair == null) {
            return;
        }
        BaseSaChatMessage firstMessageBean = (SaToBuyerChatMessage) firstMessagePair.getFirst();
        if (firstMessageBean == null) {
            return;
        }
        List list = x.c(firstMessageBean.getSubAccountId());
        SubAccountInfo targetAccount = (SubAccountInfo) i0.Z(this.chatStore.getByIds(list));
        if (targetAccount == null) {
            return;
        }
        // Ids whose data is not available locally; fetched afterwards when requested
        LinkedHashSet offerIdsNeedInfo = new LinkedHashSet<>();
        // Shared across all history messages in the batch, so ids missing for one message also
        // block later messages from setting their preview list.
        LinkedHashSet missingMessageIdsByUser = new LinkedHashSet<>();
        LinkedHashSet missingOrdersByUser = new LinkedHashSet<>();
        Iterator messageIterator = orderedMessages.iterator();
        while (messageIterator.hasNext()) {
            Pair messagePair = (Pair) messageIterator.next();
            BaseSaChatMessage msgBean = (SaToBuyerChatMessage) messagePair.getFirst();
            ChatMessage chatMsg = (ChatMessage) messagePair.getSecond();
            switch (chatMsg.getType()) {
                case 2:
                case 4:
                    if (chatMsg instanceof ChatProductMessage) {
                        ChatProductMessage productMsg = (ChatProductMessage) chatMsg;
                        productMsg.setItemUnavailable(ItemExtData.Companion.isItemUnavailable(productMsg.getItemId(), productMsg.getShopId(), this.productProvider));
                    }
                    break;
                case 3:
                    if (!(chatMsg instanceof ChatOfferMessage)) {
                        chatMsg = null;
                    }
                    ChatOfferMessage offerMsg = (ChatOfferMessage) chatMsg;
                    if (offerMsg != null) {
                        offerMsg.setItemUnavailable(ItemExtData.Companion.isItemUnavailable(offerMsg.getItemId(), offerMsg.getShopId(), this.productProvider));
                        // Offer ids of zero or below are never looked up or fetched.
                        if (offerMsg.getOfferId() > 0L) {
                            OfferRecord offerRecord = this.offerProvider.getOffer(offerMsg.getOfferId());
                            if (offerRecord == null) {
                                offerIdsNeedInfo.add(offerMsg.getOfferId());
                            } else {
                                // An offer with status 1 is still mapped onto the message but is
                                // also queued for a refresh, so its shown state can be updated
                                // later.
                                if (offerRecord.getOfferStatus() == 1) {
                                    offerIdsNeedInfo.add(offerMsg.getOfferId());
                                }

                                VMOffer offer = new VMOffer();
                                VMOffer.map(offerRecord, offer);
                                offerMsg.setOffer(offer);
                                // The offer's model id is used only when the message has none of
                                // its own (below 1).
                                if (offerMsg.getModelId() < 1L && offer.getModelid() > 0L) {
                                    offerMsg.setModelId(offer.getModelid());
                                }
                            }
                        }
                    }
                    break;
                case 5:
                case 17:
                case 2235:
                    if (!(chatMsg instanceof ChatFaqHistoryMessage)) {
                        chatMsg = null;
                    }

                    ChatFaqHistoryMessage historyMsg = (ChatFaqHistoryMessage) chatMsg;
                    // A history-type message that is not a ChatFaqHistoryMessage skips the rest of
                    // this loop iteration, including name lookup.
                    if (historyMsg == null) {
                        continue;
                    }

                    // At most the first 4 history ids are previewed; for example 6 ids yields a
                    // lookup of only the first 4.
                    List previewIds = i0.J0((Iterable) historyMsg.getHistoryIds(), 4);
                    ArrayList previewList = new ArrayList<>();
                    SaToBuyerChatMessageDao preDao = this.subAccountStore.getDao();
                    List preBeans;
                    // A missing DAO or a null result is treated as no local beans, so every
                    // preview id is then reported missing.
                    if (preDao == null || (preBeans = preDao.getByMessageIds(previewIds, false)) == null) {
                        preBeans = k0.a;
                    }

                    Map preBeanMap = new HashMap<>();
                    Iterator beanIterator = preBeans.iterator();

                    while (beanIterator.hasNext()) {
                        BaseSaChatMessage bean = (SaToBuyerChatMessage) beanIterator.next();
                        preBeanMap.put(bean.getMessageId(), bean);
                    }

                    Iterator idIterator = previewIds.iterator();

                    // Iterates the requested ids rather than the beans so the preview keeps
                    // history order, not database order.
                    while (idIterator.hasNext()) {
                        long mid = ((Number) idIterator.next()).longValue();
                        SaToBuyerChatMessage preBean = (SaToBuyerChatMessage) preBeanMap.get(mid);
                        if (preBean != null) {
                            previewList.add(SubAccountMessageMapper.map$default(preBean, null, SubAccountMessageMapper.DEFAULT, 2, null));
                        } else {
                            missingMessageIdsByUser.add(mid);
                        }
                    }

                    // The preview is set only when nothing is missing so far in this batch;
                    // otherwise it stays unset until the fetched messages trigger another pass.
                    if (missingMessageIdsByUser.isEmpty()) {
                        historyMsg.setPreviewMessageList(previewList);
                    }

                    ChatMessage historyChatMsg = (ChatFaqHistoryMessage) chatMsg;
                    List userIdsOfMsg = y.k(new Long[]{historyChatMsg.getFromUserId(), historyChatMsg.getToUserId()});

                    // Names from the local user store are written first and take precedence over
                    // shop user details below.
                    for (Iterator entryIterator = this.userStore.getUserInfoMap(userIdsOfMsg).entrySet().iterator(); entryIterator.hasNext();) {
                        Map.Entry<Long, DBUserInfo> entry = (Map.Entry<Long, DBUserInfo>) entryIterator.next();
                        long userId = ((Number) entry.getKey()).longValue();
                        DBUserInfo userInfo = entry.getValue();
                        historyMsg.getUserNameMap().put(userId, userInfo.getUserName());
                    }

                    // Fill in names still missing from the shop user details
                    try {
                        // A failure here is logged and swallowed, so a lookup error never stops
                        // enrichment of the remaining messages.
                        for (ShopUserDetail userDetail : this.shopUserDetailProvider.getUserDetails(y.k(new Long[]{((ChatFaqHistoryMessage) chatMsg).getFromUserId(), ((ChatFaqHistoryMessage) chatMsg).getToUserId()}))) {
                            if (!historyMsg.getUserNameMap().containsKey(userDetail.userId)) {
                                historyMsg.getUserNameMap().put(userDetail.userId, userDetail.userName);
                            }
                        }
                    } catch (Throwable e) {
                        ErrorReporter.logError(e, e);
                    }
                    break;
                case 2007:
                    if (chatMsg instanceof ChatOrderMessage) {
                        ChatOrderMessage msg = (ChatOrderMessage) chatMsg;
                        // Order ids of zero or below are skipped entirely, including content
                        // parsing.
                        if (msg.getOrderId() > 0L) {
                            OrderStore orderStore = new OrderStore();
                            // The content is parsed before the cached order is applied, so cached
                            // details override parsed ones where both set a field.
                            OrderMessageParser.parse(msg, msgBean.getContent());
                            DBOrderDetail order = orderStore.getOrderDetail(msg.getOrderId());
                            if (order == null) {
                                missingOrdersByUser.add(new GetOrderBatchInteractor.ShopOrderToFetch(chatMsg.getShopId(), msg.getOrderId()));
                            } else {
                                OrderDetail orderDetail = new OrderDetail();
                                OrderDetailMapper.map(order, null, orderDetail);
                                msg.setListType(orderDetail.getListType());
                                msg.setReturnRequested(orderDetail.isHasPendingReturn() ? 1 : 0);
                                msg.setSellerEstimatedEscrow(orderDetail.getSellerEstimatedEscrow());
                                String orderStatus = orderDetail.getOrderStatusString();
                                boolean statusEmpty = orderStatus == null || orderStatus.length() == 0;

                                // An empty or null status string keeps whatever status the message
                                // already had.
                                if (!statusEmpty) {
                                    msg.setOrderStatus(orderDetail.getOrderStatusString());
                                }

                                msg.setFirstItemName(orderDetail.getFirstItemName());
                                msg.setNumberOfItems(orderDetail.getTotalCount());
                                msg.setOrderTimeString(orderDetail.getCreateTimeString());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // When false, the collected ids are discarded and only local data is applied.
        if (fetchMissingData) {
            if (!offerIdsNeedInfo.isEmpty()) {
                long targetUserId = targetAccount.getAccountId();
                // Insertion order from the LinkedHashSet is kept, and duplicates across messages
                // were already dropped.
                List offerIds = i0.P0(offerIdsNeedInfo);
                Long accountId = targetUserId;
                Iterable offerIdIterable = (Iterable) offerIds;
                // Offer ids are requested as strings
                ArrayList<String> offerIdStrings = new ArrayList<>(z.s(offerIdIterable, 10));
                for (Number offerId : (Iterable<Number>) offerIdIterable) {
                    offerIdStrings.add(String.valueOf(offerId.longValue()));
                }

                this.offerInteractor.execute(new OfferInfoInteractor.Request(accountId, offerIdStrings));
            }

            if (!missingMessageIdsByUser.isEmpty()) {
                // The experiment flag chooses between the queued history interactor and a direct
                // request; both get the same ids and flag.
                if (ChatExperimentHelper.isHistoryInteractorEnabled()) {
                    this.chatRequestProvider.get().enqueueHistory(sessionType, i0.P0(missingMessageIdsByUser), true);
                } else {
                    new GetChatMessagesRequest().send(sessionType, i0.P0(missingMessageIdsByUser), true);
                }
            }

            if (!missingOrdersByUser.isEmpty()) {
                List shopOrdersToFetch = i0.P0(missingOrdersByUser);
                Long accountId = targetAccount.getAccountId();
                this.orderInteractor.getOrderBatch(shopOrdersToFetch, null, this.remoteDataSource, accountId);
            }
        }
    }
}
