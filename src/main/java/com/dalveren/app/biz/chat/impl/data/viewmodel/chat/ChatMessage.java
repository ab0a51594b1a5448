/*
 * Models one chat row as a mutable bean; the typed subclasses extend it, and the streaming data
 * build plain instances of it. Several getters derive their result instead of returning a field.
 * convId is the chat id under another name, and hint, copy and preview text fall back to the
 * message text. The censored flag is one bit of opt, the tail follows the group flag, and the
 * tracking payload is parsed on request. No setter validates its input; numbers and flags start at
 * 0 or false and object fields at null.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat;

import com.dalveren.plugins.chat.translation.data.TranslationInfo;
import com.dalveren.protocol.action.FaqInfo;

/**
 * One message of a conversation as the chat screen shows it: its type, ids, sender and
 * receiver, text, time (seconds) and the FAQ bot data it carries; its translation, if any, and
 * whether the original text is asked for instead, and the label it carries.
 */
public class ChatMessage {

    /**
     * FAQ subclasses set their type in their initializers, and the streaming data set it on plain
     * instances, so a bare ChatMessage reads 0 until it is set.
     */
    private int type;
    private long messageId;
    /**
     * This field is shared with getConvId and setConvId, so writing through either name overwrites
     * the other.
     */
    private long chatId;
    private long pchatId;
    private long bizId;
    private long fromUserId;
    private long toUserId;
    private String generatedId;
    private String requestId;
    /**
     * Serves as the fallback for hint, copy and preview text. The rich text and FAQ subclasses
     * fill it at construction, and it may stay null.
     */
    private String text;
    private int time;
    private boolean remote;
    /**
     * A non-null value marks a FAQ bot reply: ChatTextUtils.isFeedbackSupported and
     * ChatMarkdownTextMessage.isFaqReply both test only this field.
     */
    private FaqInfo faqInfo;
    /**
     * Kept as raw text; getParsedBusinessTrackingPayload parses it again on every call and caches
     * nothing.
     */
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

    /** The tracking payload as a JSON object; null when there is none or it is no JSON object. */
    public com.google.gson.JsonObject getParsedBusinessTrackingPayload() {
        // Malformed text, and any JSON value that is not an object, makes Gson throw a runtime
        // exception, and every such case ends here as null. For example, "[1]" parses as an array,
        // and getAsJsonObject then throws.
        try {
            return com.google.gson.JsonParser.parseString(businessTrackingPayload).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Read by the markdown message, which shows translatedText only when its translation is
     * enabled and showOriginalText is false.
     */
    private TranslationInfo translationInfo;
    /**
     * When true, a markdown message shows its own text even if a translation exists.
     */
    private boolean showOriginalText;
    /**
     * This untyped label is separate from chatLabelType, and nothing here keeps the two
     * consistent.
     */
    private Object chatLabel;

    public TranslationInfo getTranslationInfo() {
        return translationInfo;
    }

    public void setTranslationInfo(TranslationInfo translationInfo) {
        this.translationInfo = translationInfo;
    }

    /**
     * Both the info and its translated text must be present, so an info without text counts as no
     * translation.
     */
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

    /** The bit of {@link #getOpt()} that marks a message whose content is censored for display (chosen here). */
    public static final int OPT_DISPLAY_CENSORED = 1;

    private String hintText;
    private String textFormatted;
    private Object data;
    private boolean systemMessage;
    private int sendStatus;
    /**
     * Holds the server's option bits. Bit 1 (OPT_DISPLAY_CENSORED) drives
     * isDisplayMessageCensored; the other bits are stored but not read here.
     */
    private int opt;
    private int warningTipOption;
    private int scamOption;
    /**
     * Used for the preview only when it is non-empty; an empty value falls through to the hint
     * text just as null does.
     */
    private String customPreviewText;
    private com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText unsupportedText;
    private String chatMsgJson;
    private int chatLabelType;
    /**
     * This flag also decides isShowTail, so setting it both marks the start of a group and makes
     * the bubble draw its tail.
     */
    private boolean firstMessageInGroup;
    private String linkUrl;
    /**
     * Stays 0 until set, and nothing here checks it against the display values.
     */
    private int feedbackDisplayOption;
    private com.dalveren.app.biz.chat.impl.data.store.chat.SellerFeedbackReasonDisplayState sellerFeedbackReasonDisplayState;
    private boolean feedbackNewbieGuideShowing;
    /**
     * These two flags are independent: one puts the button on this message and the other disables
     * it, and neither is derived from the other here.
     */
    private boolean chatWithSellerButtonHost;
    private boolean chatWithSellerDisabledByHistory;

    /** The conversation of the message: its chat id. */
    public long getConvId() {
        return chatId;
    }

    public void setConvId(long convId) {
        this.chatId = convId;
    }

    /** The text the chat's input hint and notifications show for the message, else its text. */
    public String getHintText() {
        // For example, with hintText null and text "Hi" this returns "Hi"; with hintText "[Photo]"
        // it returns "[Photo]" whatever text holds.
        return hintText != null ? hintText : text;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getTextFormatted() {
        return textFormatted;
    }

    public void setTextFormatted(String textFormatted) {
        this.textFormatted = textFormatted;
    }

    /** What a system row carries: the kind of notification, or the message it belongs to. */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(boolean systemMessage) {
        this.systemMessage = systemMessage;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    /** The message's option bits from the server. */
    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public int getWarningTipOption() {
        return warningTipOption;
    }

    public void setWarningTipOption(int warningTipOption) {
        this.warningTipOption = warningTipOption;
    }

    public int getScamOption() {
        return scamOption;
    }

    public void setScamOption(int scamOption) {
        this.scamOption = scamOption;
    }

    /** True when the message's content is censored for display: it is shown as a text message. */
    public boolean isDisplayMessageCensored() {
        // For example, opt 5 (binary 101) has the low bit set and gives true, while opt 4 (binary
        // 100) gives false.
        return (opt & OPT_DISPLAY_CENSORED) != 0;
    }

    public String getCustomPreviewText() {
        return customPreviewText;
    }

    public void setCustomPreviewText(String customPreviewText) {
        this.customPreviewText = customPreviewText;
    }

    /** What an app too old for the message's type shows instead. */
    public com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText getUnsupportedText() {
        return unsupportedText;
    }

    public void setUnsupportedText(com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText unsupportedText) {
        this.unsupportedText = unsupportedText;
    }

    /** The message as JSON, for the DRE renderer. */
    public String getChatMsgJson() {
        return chatMsgJson;
    }

    public void setChatMsgJson(String chatMsgJson) {
        this.chatMsgJson = chatMsgJson;
    }

    private String textToCopy;

    /** The text copied from the message: the one a long press chose, else its text. */
    public String getTextToCopy() {
        // When no choice has been made (null), the whole text is copied.
        return textToCopy != null ? textToCopy : text;
    }

    public void setTextToCopy(String textToCopy) {
        this.textToCopy = textToCopy;
    }

    /** A message drawn as a piece of another ([refId], whose id it refers to when [useRefId]) and the native data its template reads. */
    private boolean useRefId;
    private long refId;
    private String nativeData;

    public boolean getUseRefId() {
        return useRefId;
    }

    public void setUseRefId(boolean useRefId) {
        this.useRefId = useRefId;
    }

    public long getRefId() {
        return refId;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public String getNativeData() {
        return nativeData;
    }

    public void setNativeData(String nativeData) {
        this.nativeData = nativeData;
    }

    /** The chat list's preview of the message: its label prefix and its custom preview, else its hint. */
    public String getPreviewText() {
        // The custom preview wins only when it is non-empty; otherwise getHintText is used, which
        // itself falls back to text.
        String preview = customPreviewText != null && !customPreviewText.isEmpty() ? customPreviewText : getHintText();
        // The prefix always comes first, and a null from both fallbacks becomes "", so the preview
        // is never null. For example, no custom preview with hint and text both null gives just
        // the prefix, which is "" in the base class.
        return getPreviewTextPrefix() + (preview != null ? preview : "");
    }

    /** The prefix the message's label puts before its preview; none by default. */
    public String getPreviewTextPrefix() {
        // Subclasses can override this to tag their previews; the base class adds nothing.
        return "";
    }

    /** The kind of label of the message (ChatLabelType). */
    public int getChatLabelType() {
        return chatLabelType;
    }

    public void setChatLabelType(int chatLabelType) {
        this.chatLabelType = chatLabelType;
    }

    public boolean isFirstMessageInGroup() {
        return firstMessageInGroup;
    }

    public void setFirstMessageInGroup(boolean firstMessageInGroup) {
        this.firstMessageInGroup = firstMessageInGroup;
    }

    /** Whether the cell places the message's time itself. */
    public boolean isCustomTimestampPosition() {
        // Base messages leave the placement of the time to the cell; subclasses can override this
        // to return true.
        return false;
    }

    /** Whether the bubble draws its tail: on the first message of a group. */
    public boolean isShowTail() {
        return firstMessageInGroup;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /** How the message's feedback thumbs show (ChatMessageFeedbackDisplay's value). */
    public int getFeedbackDisplayOption() {
        return feedbackDisplayOption;
    }

    public void setFeedbackDisplayOption(int feedbackDisplayOption) {
        this.feedbackDisplayOption = feedbackDisplayOption;
    }

    public com.dalveren.app.biz.chat.impl.data.store.chat.SellerFeedbackReasonDisplayState getSellerFeedbackReasonDisplayState() {
        return sellerFeedbackReasonDisplayState;
    }

    public void setSellerFeedbackReasonDisplayState(com.dalveren.app.biz.chat.impl.data.store.chat.SellerFeedbackReasonDisplayState state) {
        this.sellerFeedbackReasonDisplayState = state;
    }

    public boolean isFeedbackNewbieGuideShowing() {
        return feedbackNewbieGuideShowing;
    }

    public void setIsFeedbackNewbieGuideShowing(boolean showing) {
        this.feedbackNewbieGuideShowing = showing;
    }

    /** Whether the message shows the "chat with seller" button. */
    public boolean isChatWithSellerButtonHost() {
        return chatWithSellerButtonHost;
    }

    public void setChatWithSellerButtonHost(boolean host) {
        this.chatWithSellerButtonHost = host;
    }

    /** Whether a later FAQ exit, queue or join notification has disabled its "chat with seller" button. */
    public boolean isChatWithSellerDisabledByHistory() {
        return chatWithSellerDisabledByHistory;
    }

    public void setChatWithSellerDisabledByHistory(boolean disabled) {
        this.chatWithSellerDisabledByHistory = disabled;
    }

    /**
     * Boxed so that null can mean "no feedback state", distinct from every thumb value;
     * ChatTextUtils.getFeedbackThumb returns it as it is.
     */
    private Integer feedbackThumb;

    /** The feedback state of a bot reply (ChatFeedBackThumb's value); null for a message without one. */
    public Integer getFeedbackThumb() {
        return feedbackThumb;
    }

    public void setFeedbackThumb(Integer feedbackThumb) {
        this.feedbackThumb = feedbackThumb;
    }
}
