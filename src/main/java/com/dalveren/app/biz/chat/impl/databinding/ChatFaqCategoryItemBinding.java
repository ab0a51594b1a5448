/*
 * Keeps the views of one FAQ category row, looked up once by id when bind runs, so callers reach
 * them as final fields without repeated findViewById.
 */
package com.dalveren.app.biz.chat.impl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.vn.R;

/**
 * The views of chat_faq_category_item_layout: the category's header row (its title and expand
 * arrow) and the layout of its entries.
 */
public final class ChatFaqCategoryItemBinding {

    public final View root;
    public final View categoryContainer;
    public final TextView categoryText;
    public final ImageView expandImv;
    public final LinearLayout entryLayout;

    private ChatFaqCategoryItemBinding(View root) {
        this.root = root;
        // findViewById returns null for an id absent from root's tree, so binding a view of
        // another layout leaves null fields rather than failing here.
        this.categoryContainer = root.findViewById(R.id.category_container);
        this.categoryText = root.findViewById(R.id.category_text);
        this.expandImv = root.findViewById(R.id.expand_imv);
        this.entryLayout = root.findViewById(R.id.entry_layout);
    }

    public static ChatFaqCategoryItemBinding bind(View root) {
        return new ChatFaqCategoryItemBinding(root);
    }
}
