/*
 * Holds the title text and entry list of the newer FAQ layout, each found once by id when bind
 * wraps a view the caller inflated.
 */
package com.dalveren.app.biz.chat.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.vn.R;

/** The views of chat_new_faq_item_layout: the FAQ's opening text and the list of its entries. */
public final class ChatNewFaqItemBinding {

    public final View root;
    public final TextView tvTitle;
    public final LinearLayout list;

    private ChatNewFaqItemBinding(View root) {
        this.root = root;
        this.tvTitle = root.findViewById(R.id.tv_title);
        // A LinearLayout, so entries stack in the order they are added.
        this.list = root.findViewById(R.id.list);
    }

    public static ChatNewFaqItemBinding bind(View root) {
        return new ChatNewFaqItemBinding(root);
    }
}
