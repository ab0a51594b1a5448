/*
 * ChatActivity's getComponent returns its implementation, which sets each cell's fields from the
 * activity's own fields.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatNewFaqItemView;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.FaqItemView;

/**
 * The chat screen's component: fills in what the message cells inject.
 */
public interface ChatComponent {

    /**
     * One overload per cell type; Java picks the overload by the argument's static type.
     */
    void inject(FaqItemView view);

    void inject(ChatNewFaqItemView view);

    void inject(com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatMarkdownTextItemView view);
}
