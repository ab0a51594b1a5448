package com.dalveren.plugins.chat.returnrefund.callback;

import android.content.Context;

import com.dalveren.protocol.shop.ChatMessageButton;
import com.dalveren.protocol.shop.ChatRROperateFeedbackCardInfo;
import com.dalveren.sdk.modules.chat.ChatCallback;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatActionCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Callback for rendering a return/refund operate feedback card button; the action callback is the
 * only parameter not marked NotNull.
 */
public interface OperateFeedbackCardCallback extends ChatCallback {

    void showOperateFeedbackCard(
            @NotNull Context context,
            @NotNull ChatMessage2 parent,
            @NotNull ChatRROperateFeedbackCardInfo data,
            @NotNull ChatMessageButton button,
            ChatActionCallback callback
    );
}
