package com.dalveren.app.biz.chat.impl.data.viewmodel.chat;

import com.dalveren.plugins.chat.translation.data.TranslationInfo;
import com.dalveren.protocol.action.FaqInfo;

/**
 * One message of a conversation as the chat screen shows it: its type, ids, sender and
 * receiver, text, time (seconds) and the FAQ bot data it carries; its translation, if any, and
 * whether the original text is asked for instead, and the label it carries.
 */
public class ChatMessage {

    private int type;
    private long messageId;
    private long chatId;
    private long pchatId;
    private long bizId;
    private long fromUserId;
    private long toUserId;
    private String generatedId;
    private String requestId;
    private String text;
    private int time;
    private boolean remote;
    private FaqInfo faqInfo;
    private String businessTrackingPayload;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getPchatId() {
        return pchatId;
    }

    public void setPchatId(long pchatId) {
        this.pchatId = pchatId;
    }

    public long getBizId() {
        return bizId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public String getGeneratedId() {
        return generatedId;
    }

    public void setGeneratedId(String generatedId) {
        this.generatedId = generatedId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public FaqInfo getFaqInfo() {
        return faqInfo;
    }

    public void setFaqInfo(FaqInfo faqInfo) {
        this.faqInfo = faqInfo;
    }

    public String getBusinessTrackingPayload() {
        return businessTrackingPayload;
    }

    public void setBusinessTrackingPayload(String businessTrackingPayload) {
        this.businessTrackingPayload = businessTrackingPayload;
    }

    private TranslationInfo translationInfo;
    private boolean showOriginalText;
    private Object chatLabel;

    public TranslationInfo getTranslationInfo() {
        return translationInfo;
    }

    public void setTranslationInfo(TranslationInfo translationInfo) {
        this.translationInfo = translationInfo;
    }

    public boolean isTranslationAvailable() {
        return translationInfo != null && translationInfo.getTranslatedText() != null;
    }

    public boolean shouldShowOriginalText() {
        return showOriginalText;
    }

    public void setShowOriginalText(boolean showOriginalText) {
        this.showOriginalText = showOriginalText;
    }

    public Object getChatLabel() {
        return chatLabel;
    }

    public void setChatLabel(Object chatLabel) {
        this.chatLabel = chatLabel;
    }
}
