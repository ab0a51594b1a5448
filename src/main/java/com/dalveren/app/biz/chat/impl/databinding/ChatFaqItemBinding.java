/*
 * Holds a FAQ block's title and the layout its categories sit in, found once by id in bind.
 */
package com.dalveren.app.biz.chat.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.vn.R;

/** The views of chat_faq_item_layout: the FAQ title and the container of its categories. */
public final class ChatFaqItemBinding {

    public final View root;
    public final TextView title;
    public final LinearLayout categoryContainer;

    private ChatFaqItemBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        // The category row binding uses this same id for its header, so the match depends on which
        // root is passed.
        this.categoryContainer = root.findViewById(R.id.category_container);
    }

    public static ChatFaqItemBinding bind(View root) {
        return new ChatFaqItemBinding(root);
    }
}
