package com.dalveren.plugins.chat.bizcard.viewmodel;

import com.dalveren.protocol.shop.chat.genericmsg.ChatRRCardInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatTextTranslated;
import com.dalveren.protocol.shop.chat.genericmsg.OrderDetail;

import kotlin.text.d0;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless check whether an RR card carries a non-blank translated order title; use the shared
 * instance.
 */
public final class OrderTitleChecker {

    @NotNull
    public static final OrderTitleChecker instance = new OrderTitleChecker();

    /**
     * Returns false for a null card, missing order detail, missing translated title, or a null or
     * blank translated text.
     */
    public final boolean hasOrderTitle(ChatRRCardInfo chatRRCardInfo) {
        String translatedText;
        if (chatRRCardInfo != null) {
            OrderDetail orderDetail = chatRRCardInfo.order_detail;
            ChatTextTranslated translatedTitle = orderDetail == null ? null : orderDetail.translated_order_title;
            if (translatedTitle != null) {
                translatedText = translatedTitle.translated_text;
            } else {
                translatedText = null;
            }
            if (translatedText != null && !d0.Z(translatedText)) {
                return true;
            }
        }
        return false;
    }
}
