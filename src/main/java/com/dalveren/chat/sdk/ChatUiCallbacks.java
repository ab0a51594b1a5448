package com.dalveren.chat.sdk;

import android.app.Activity;
import android.content.Context;

import com.dalveren.chat.sdk.data.api.response.ChatApiResponse;
import com.dalveren.chat.sdk.data.feedback.Feedback;
import com.dalveren.chat.sdk.data.store.StoreEvent;
import com.dalveren.chat.sdk.data.store.StoreSnapshot;
import com.dalveren.chat.sdk.ui.base.ChatUiState;
import com.dalveren.plugins.chatinterface.bizchat.BizChatMessage;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatData;
import com.dalveren.plugins.chatinterface.cleanup.CleanupTask;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * UI events and navigation requests the chat SDK hands to the host app. Each method is a hook for
 * one screen, store or tracking event; hosts with nothing to do can use NoOpChatUiCallbacks.
 */
public interface ChatUiCallbacks {
    void onAttach(int featureId, @NotNull Activity activity);

    void onDestroy();

    void onScrolled(@NotNull Activity activity, int dx, int dy);

    void onDetach(int featureId, @NotNull Activity activity);

    /**
     * Reports a layout's bounds in left, top, right, bottom order, followed by the tab it belongs
     * to.
     */
    void onLayoutChanged(int left, int top, int right, int bottom, int tab);

    void onTabSelected(int tabId);

    void onMessageRead(int tabId, int messageId, long timestamp);

    void onChatOpened(int entityType, long targetId);

    void onRefresh();

    void showNotification(@NotNull String title,
                          @NotNull String content,
                          @NotNull String route,
                          int typeId,
                          int eventId,
                          boolean autoDismiss);

    void onResponse(@NotNull ChatApiResponse response);

    void onUserAction(int tabId, long itemId, @NotNull String action);

    void onPause(@NotNull Activity activity);

    void onStoreUpdate(@NotNull StoreEvent.Update update);

    void onCountUpdated(int tabId, int count);

    void onIdsAdded(int source, @NotNull List<Long> items);

    void onResume(@NotNull Activity activity);

    void onTimestampUpdated(int tabId, long timestamp);

    void openFeedback(@NotNull Activity activity, @NotNull Feedback feedback);

    void onItemClicked(@NotNull Activity activity, long messageId);

    void onItemRemoved(int source, long itemId);

    /**
     * Gives the new state value together with the store snapshot current at that moment.
     */
    void onStateChanged(int state, @NotNull StoreSnapshot store);

    void onIdsRemoved(int source, @NotNull List<Long> items);

    void onDataLoaded(@NotNull BizChatData data);

    void onPageChanged(@NotNull Activity activity, int state, String data);

    void showToast(@NotNull Activity activity, @NotNull String message);

    void onEventLogged(int eventId, @NotNull String metric, @NotNull String value);

    void onSyncUpdate(@NotNull StoreEvent.Update update);

    void onBadgeUpdated(int tabId, int badge);

    /**
     * Must return a non-null string; the no-op version returns an empty one.
     */
    @NotNull
    String formatTime(long timestamp, @NotNull String format);

    void onMessageReceived(@NotNull BizChatMessage message);

    void launchPage(@NotNull Context context, @NotNull String path, boolean silent);

    void onStart();

    void onErrorShown(int tab, @NotNull String code, @NotNull String message);

    /**
     * The fourth argument is named orderSn but is a boolean; implementations must follow argument
     * position, not name.
     */
    void openConversation(@NotNull Activity activity, int type, long orderId, boolean orderSn, int shopId);

    /**
     * The ids list is raw-typed, so its element type is not checked here.
     */
    void onBatchUpdated(@NotNull String key, long timestamp, int version, @NotNull List ids);

    void openUrl(@NotNull Activity activity, @NotNull String path);

    void openOrder(@NotNull Activity activity, long timestamp, long type, long source, int orderId);

    void openDialog(@NotNull Activity activity, @NotNull String dialogId, @NotNull String data);

    void openChat(@NotNull Activity activity, @NotNull String data, boolean refresh);

    void onContextReady(@NotNull Context context);

    /**
     * May return null; the no-op implementation does.
     */
    ChatUiState getUiState();

    /**
     * May return null when there is no task for the policy id; the no-op implementation always
     * returns null.
     */
    CleanupTask getCleanupTask(int policyId);
}
