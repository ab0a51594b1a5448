/*
 * Builds its views in code: a content column (name, item rows, button) and an empty text, and bind
 * shows exactly one of them. bind orders the deal's items with getPrioritizedItems and then
 * getOtherItems. It adds one text row per item, up to MAX_ITEMS, each with its own click listener,
 * and wires the button to the whole deal.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.vn.dfpluginshopee15.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a bundle deal card: the deal's name, up to four of its products (those the shop puts
 * first, then the others), each opening its product page, and a button opening the deal's page.
 * A deal without products shows the empty view instead.
 */
public class SZBundleDealView extends LinearLayout {
    /**
     * Items past the fourth in the merged order get no row.
     */
    public static final int MAX_ITEMS = 4;

    public LinearLayout contentView;
    public TextView emptyView;
    public TextView nameView;
    public LinearLayout itemsView;
    public TextView button;

    public SZBundleDealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new LinearLayout(context);
        contentView.setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setId(R.id.sz_bundle_deal_name);
        itemsView = new LinearLayout(context);
        itemsView.setId(R.id.sz_bundle_deal_items);
        itemsView.setOrientation(VERTICAL);
        button = new TextView(context);
        button.setId(R.id.sz_bundle_deal_button);
        button.setText(R.string.chat_bundleDeal_button);
        contentView.addView(nameView);
        contentView.addView(itemsView);
        contentView.addView(button);
        emptyView = new TextView(context);
        emptyView.setId(R.id.sz_bundle_deal_empty);
        emptyView.setText(R.string.chat_bundleDeal_empty);
        // Hidden until bind finds that the deal has no items.
        emptyView.setVisibility(GONE);
        addView(contentView);
        addView(emptyView);
    }

    public void bind(ChatMessage2 chatMessage, ChatMsgBundleDeal bundleDeal) {
        // bind may run again on the same view; resetting both visibilities first keeps an earlier
        // empty deal from leaving the content hidden.
        contentView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        nameView.setText(bundleDeal.name);
        // Rows from an earlier bind are removed so they don't pile up.
        itemsView.removeAllViews();
        List<ChatMsgBundleDealItem> items = getPrioritizedItems(bundleDeal.bundle_deal_item_list);
        // The two passes split the list, so each non-null item appears once: [A*, B, C*, D, E],
        // with * marking prioritized items, becomes [A, C, B, D, E], and rows A, C, B and D are
        // shown.
        items.addAll(getOtherItems(bundleDeal.bundle_deal_item_list));
        // Both passes drop null entries, so a list holding only nulls also shows the empty view.
        if (items.isEmpty()) {
            contentView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            return;
        }
        for (int i = 0; i < Math.min(items.size(), MAX_ITEMS); i++) {
            ChatMsgBundleDealItem item = items.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setText(item.name);
            // Each row gets its own listener holding this item, the deal and the message.
            itemView.setOnClickListener(new BundleDealItemClickListener(this, bundleDeal, item, chatMessage));
            itemsView.addView(itemView);
        }
        button.setOnClickListener(new BundleDealButtonClickListener(this, bundleDeal, chatMessage));
    }

    /** The products the shop puts first, in their order (a new list). */
    public static List<ChatMsgBundleDealItem> getPrioritizedItems(List<ChatMsgBundleDealItem> items) {
        List<ChatMsgBundleDealItem> result = new ArrayList<>();
        for (ChatMsgBundleDealItem item : items) {
            // Boolean.TRUE.equals makes a null is_prioritized count as not prioritized.
            if (item != null && Boolean.TRUE.equals(item.is_prioritized)) {
                result.add(item);
            }
        }
        return result;
    }

    /** The other products, in their order (a new list). */
    public static List<ChatMsgBundleDealItem> getOtherItems(List<ChatMsgBundleDealItem> items) {
        List<ChatMsgBundleDealItem> result = new ArrayList<>();
        for (ChatMsgBundleDealItem item : items) {
            // The exact complement of the check in getPrioritizedItems, so no item lands in both
            // lists.
            if (item != null && !Boolean.TRUE.equals(item.is_prioritized)) {
                result.add(item);
            }
        }
        return result;
    }
}
