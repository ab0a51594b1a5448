/*
 * Base of each markdown piece: it holds the raw text and conversation ids and tracks a reveal
 * index counted against getUIContent. The base getUIContent is always empty and updateUIContent
 * does nothing, so pieces that show text override both, while updateContent only swaps the raw
 * text.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.partial;

import android.widget.TextView;

/**
 * One piece of a markdown message: its raw content, how much of it has streamed out
 * ({@link #getStreamingIndex()}, in characters of its shown text) and whether it is shown.
 */
public abstract class BaseMarkdownPartial {

    private String rawContent;
    protected final long oppositeUserId;
    protected final long convId;
    protected final long rootMessageId;
    /**
     * Starts at 0; since the base text is empty, a fresh base piece already reads as fully
     * revealed.
     */
    private int streamingIndex;
    private boolean visible;

    public BaseMarkdownPartial(String rawContent, long oppositeUserId, long convId, long rootMessageId) {
        this.rawContent = rawContent;
        this.oppositeUserId = oppositeUserId;
        this.convId = convId;
        this.rootMessageId = rootMessageId;
    }

    public String getRawContent() {
        return rawContent;
    }

    public String getRaw() {
        return rawContent;
    }

    public long getOppositeUserId() {
        return oppositeUserId;
    }

    public long getConvId() {
        return convId;
    }

    /** The shown text; empty until a partial builds one. */
    public CharSequence getUIContent() {
        return "";
    }

    public void updateUIContent() {
        updateUIContent(null);
    }

    public void updateUIContent(TextView textView) {
    }

    public void updateContent(String content) {
        updateContent(content, null);
    }

    public void updateContent(String content, TextView textView) {
        // The TextView is ignored here; an override that skips super leaves getRawContent and
        // getRaw on the old text.
        rawContent = content;
    }

    public int getStreamingIndex() {
        return streamingIndex;
    }

    /** One step: out to the end of the text built so far. */
    public void increaseStreamingIndex() {
        // Jumps to the whole current length, not one character: text of 12 characters sets 12, and
        // text that grows later needs another call.
        streamingIndex = getUIContent().length();
    }

    public void setStreamingIndexToEnd() {
        // MAX_VALUE keeps isLastStreamingIndex true however long the text grows afterwards.
        streamingIndex = Integer.MAX_VALUE;
    }

    public boolean isLastStreamingIndex() {
        // At index 12 with text grown to 20 this is false until the next increase.
        return streamingIndex >= getUIContent().length();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isShow() {
        return visible;
    }
}
