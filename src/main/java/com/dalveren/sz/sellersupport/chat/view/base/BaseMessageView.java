/*
 * Base of every card view here: subclasses add their child views in the constructor and fill them
 * in renderMessage.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalveren.sdk.modules.chat.ChatItemView;
import com.squareup.wire.Message;

/**
 * The row of a seller-support card: vertical, and told whether the message is the user's own
 * (local) one. Cards that span the row or draw their own background say so.
 */
public abstract class BaseMessageView<T extends Message> extends ChatItemView<T> {
    /**
     * Fixed at construction, so one view never switches between local and received messages.
     */
    public final boolean isLocalMsg;

    public BaseMessageView(Context context, boolean isLocalMsg) {
        super(context);
        this.isLocalMsg = isLocalMsg;
        // Children then stack in the order they were added.
        setOrientation(LinearLayout.VERTICAL);
    }

    public boolean isFullWidth() {
        return false;
    }

    public boolean hasOwnBackground() {
        return false;
    }
}
