package com.dalveren.sdk.modules.chat;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes;
import com.dalveren.sdk.modules.chat.internal.ChatSession;
import com.dalveren.sdk.modules.chat.internal.ChatSessionData;
import com.dalveren.sdk.modules.chat.models.contextmenu.ContextMenuModel;
import com.squareup.wire.Message;

import java.lang.ref.WeakReference;

public abstract class ChatItemView<T extends Message> extends LinearLayout implements ChatSession.LifecycleListener {

    public ChatMessage2 currentMessage;
    @NonNull
    public WeakReference<ChatSession> sessionRef = new WeakReference<>(null);

    public ChatItemView(Context context) {
        super(context);
        ChatSession session = ChatModule.getInstance().sessionManager.getSession(getContext());
        if (session != null) {
            session.listeners.add(this);
            sessionRef = new WeakReference<>(session);
        }
    }

    // optional override
    @NonNull
    public ChatTrackingInfo getChatTrackingInfo() {
        try {
            ChatSessionData sessionData = getSessionData();
            if (sessionData != null) {
                return sessionData.trackingInfo;
            }
        } catch (final Exception e) {
            //should not reach here
        }
        return new ChatTrackingInfo();
    }

    public CharSequence[] getContextMenuItems(ContextMenuModel contextMenuModel){
        return getMenuItems(contextMenuModel.enableChatForward);
    };

    public ContextMenuModel getContextMenuConfig() {
        ContextMenuModel contextMenuModel = new ContextMenuModel();
        contextMenuModel.enableCopy = false;
        contextMenuModel.enableChatForward = false;
        contextMenuModel.enableReply = false;
        contextMenuModel.enableDelete = false;
        contextMenuModel.enableRecall = false;
        contextMenuModel.enableReport = false;
        contextMenuModel.enableTranslate = false;
        return contextMenuModel;
    };

    public CharSequence[] getMenuItems(boolean enableChatForward) {
        return null;
    };

    public boolean isMenuItemEnabled(Integer menu) {
        return false;
    }

    public ChatActionCallback getActionCallback() {
        return null;

    }
    public ChatCallbackTypes getActionCallbackConfig() {
        return ChatCallbackTypes.Default.INSTANCE;

    }
    public void onEvent(Object event, Object target, Object options) {

    }
    public TextView getSearchableTextView() {
        return null;

    }

    public void onBind() {
    }

    public void onUnbind() {
    }

    public void setChatViewDelegate(ChatViewDelegate delegate) { }

    @Override
    public void onFinish() {

    }

    @Override
    public void onActivityResume() {

    }
    @Override
    public void onActivityPause() {

    }
    public ChatSessionData getSessionData(){
        ChatSession session = sessionRef.get();
        return (session != null) ? session.sessionData : null;
    }

    public void bindMessage(@NonNull ChatMessage2 message) {
        currentMessage = message;
        renderMessage(message, (T) message.content, getState());
    }

    abstract public void renderMessage(@NonNull ChatMessage2 message, T content, Object cacheData);

    @Override
    public void setMinimumWidth(int minWidth) {

    }

    public Object getState() {
        ChatSession session = sessionRef.get();
        if ((session != null) && (currentMessage != null)) {
            String key = String.valueOf(currentMessage.messageId);
            return session.states.get(key);
        }
        return null;
    }

    public void setState(Object value) {
        ChatSession session = sessionRef.get();
        if ((session != null) && (currentMessage != null)) {
            String key = String.valueOf(currentMessage.messageId);
            session.states.put(key, value);
        }
    }
}
