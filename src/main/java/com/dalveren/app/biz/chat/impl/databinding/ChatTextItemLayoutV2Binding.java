/*
 * Keeps the text view of chat_text_item_layout_v2, found once by id when bind wraps an inflated
 * row, so callers write the reply into chatText without another lookup.
 */
package com.dalveren.app.biz.chat.impl.databinding;

import android.view.View;
import android.widget.TextView;

import com.dalveren.vn.R;

/** The views of chat_text_item_layout_v2: the markdown reply's text. */
public final class ChatTextItemLayoutV2Binding {

    public final View root;
    public final TextView chatText;

    private ChatTextItemLayoutV2Binding(View root) {
        this.root = root;
        this.chatText = root.findViewById(R.id.chat_text);
    }

    public static ChatTextItemLayoutV2Binding bind(View root) {
        return new ChatTextItemLayoutV2Binding(root);
    }
}
