package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.util.ErrorLogUtil;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.vn.dfpluginshopee15.R;
import com.squareup.wire.Message;

import java.util.List;

/**
 * Wraps SZBundleDealView inside the standard message row and chooses the incoming or outgoing
 * layout from the local-message flag.
 */
@SuppressLint("ViewConstructor")
public class BundleDealMessageView extends BaseMessageView<Message> {

    public final SZBundleDealView bundleDealView;

    public BundleDealMessageView(Context context, boolean isLocalMsg) {
        super(context, isLocalMsg);
        @LayoutRes
        int layoutId = isLocalMsg
                ? R.layout.sz_generic_message_bundle_deal_layout_outgoing
                : R.layout.sz_generic_message_bundle_deal_layout_incoming;
        LayoutInflater.from(context).inflate(layoutId, this);

        bundleDealView = findViewById(R.id.bundle_deal_view);
    }

    /**
     * The row spans the full width and draws its own background, so the base view's bubble does
     * not wrap it.
     */
    @Override
    public boolean isFullWidth() {
        return true;
    }

    @Override
    public boolean hasOwnBackground() {
        return true;
    }

    @Override
    public void renderMessage(@NonNull ChatMessage2 chatMessage, Message message, Object extra) {
        ChatMsgBundleDeal bundleDeal;
        // The cast is guarded so that a message of the wrong type is logged and shown as the empty
        // state, rather than crashing the list.
        try {
            bundleDeal = (ChatMsgBundleDeal) message;
        } catch (ClassCastException e) {
            ErrorLogUtil.logError(e, "SZGenericMessageBundleDealView get wrong message data");
            bundleDeal = null;
        }
        if (bundleDeal != null) {
            List<ChatMsgBundleDealItem> items = bundleDeal.bundle_deal_item_list;
            // A deal with no items is treated the same as a bad message: the content view is
            // hidden and the empty view is shown.
            if (items != null && !items.isEmpty()) {
                bundleDealView.bind(chatMessage, bundleDeal);
                return;
            }
        }
        // nothing to show: hide the content and show the fallback view
        bundleDealView.contentView.setVisibility(GONE);
        bundleDealView.emptyView.setVisibility(VISIBLE);
    }
}
