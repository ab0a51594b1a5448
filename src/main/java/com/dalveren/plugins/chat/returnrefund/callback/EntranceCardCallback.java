package com.dalveren.plugins.chat.returnrefund.callback;

import android.content.Context;

import com.dalveren.plugins.chat.returnrefund.viewmodel.RrEntranceViewModel;
import com.dalveren.protocol.shop.ChatMessageButton;
import com.dalveren.protocol.shop.ChatRREntranceCardInfo;
import com.dalveren.sdk.modules.chat.ChatCallback;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatActionCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for rendering return/refund entrance cards and their buttons.
 */
public interface EntranceCardCallback extends ChatCallback {

    void showEntranceCardButton(
            @NotNull Context context,
            @NotNull ChatMessage2 parent,
            @NotNull ChatRREntranceCardInfo data,
            @NotNull ChatMessageButton button,
            ChatActionCallback callback
    );

    /**
     * Unlike the button variant, this takes a view model and no action callback.
     */
    void showEntranceCard(
            @NotNull Context context,
            @NotNull ChatMessage2 parent,
            @NotNull ChatRREntranceCardInfo data,
            @NotNull RrEntranceViewModel vm
    );
}
