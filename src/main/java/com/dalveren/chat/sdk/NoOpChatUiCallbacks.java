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
 * Implements every callback as an empty body so the SDK can run with no host UI attached.
 */
public final class NoOpChatUiCallbacks implements ChatUiCallbacks {
    public static final NoOpChatUiCallbacks INSTANCE = new NoOpChatUiCallbacks();

    @Override
    public void onAttach(int featureId, @NotNull Activity activity) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onScrolled(@NotNull Activity activity, int dx, int dy) {
    }

    @Override
    public void onDetach(int featureId, @NotNull Activity activity) {
    }

    /**
     * Parameter names here differ from the interface; values keep the interface's left, top,
     * right, bottom order.
     */
    @Override
    public void onLayoutChanged(int i, int i2, int i3, int i4, int tab) {
    }

    @Override
    public void onTabSelected(int tabId) {
    }

    @Override
    public void onMessageRead(int tabId, int messageId, long timestamp) {
    }

    /**
     * The second argument is the interface's targetId, only renamed here.
     */
    @Override
    public void onChatOpened(int entityType, long orderSn) {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Renamed parameters: orderSource is the interface's eventId and entityType its autoDismiss
     * flag.
     */
    @Override
    public void showNotification(@NotNull String title,
                                 @NotNull String content,
                                 @NotNull String route,
                                 int typeId,
                                 int orderSource,
                                 boolean entityType) {
    }

    @Override
    public void onResponse(@NotNull ChatApiResponse response) {
    }

    @Override
    public void onUserAction(int tabId, long messageId, @NotNull String action) {
    }

    @Override
    public void onPause(@NotNull Activity activity) {
    }

    @Override
    public void onStoreUpdate(@NotNull StoreEvent.Update update) {
    }

    @Override
    public void onCountUpdated(int tabId, int count) {
    }

    @Override
    public void onIdsAdded(int source, @NotNull List<Long> ids) {
    }

    @Override
    public void onResume(@NotNull Activity activity) {
    }

    @Override
    public void onTimestampUpdated(int tabId, long timestamp) {
    }

    @Override
    public void openFeedback(@NotNull Activity activity, @NotNull Feedback feedback) {
    }

    @Override
    public void onItemClicked(@NotNull Activity activity, long messageId) {
    }

    @Override
    public void onItemRemoved(int source, long itemId) {
    }

    @Override
    public void onStateChanged(int state, @NotNull StoreSnapshot store) {
    }

    @Override
    public void onIdsRemoved(int source, @NotNull List<Long> ids) {
    }

    @Override
    public void onDataLoaded(@NotNull BizChatData data) {
    }

    @Override
    public void onPageChanged(@NotNull Activity activity, int state, String extra) {
    }

    @Override
    public void showToast(@NotNull Activity activity, @NotNull String message) {
    }

    @Override
    public void onEventLogged(int eventId, @NotNull String metric, @NotNull String value) {
    }

    @Override
    public void onSyncUpdate(@NotNull StoreEvent.Update update) {
    }

    @Override
    public void onBadgeUpdated(int tabId, int badge) {
    }

    @Override
    public void launchPage(@NotNull Context context, @NotNull String route, boolean silent) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onErrorShown(int tab, @NotNull String code, @NotNull String message) {
    }

    /**
     * Returns an empty string rather than null to honour the non-null contract of formatTime.
     */
    @NotNull
    @Override
    public String formatTime(long timestamp, @NotNull String metric) {
        return "";
    }

    @Override
    public void onMessageReceived(@NotNull BizChatMessage message) {
    }

    /**
     * The boolean named message is the interface's refresh flag.
     */
    @Override
    public void openChat(@NotNull Activity activity, @NotNull String chatId, boolean message) {
    }

    @Override
    public void openUrl(@NotNull Activity activity, @NotNull String url) {
    }

    @Override
    public void onContextReady(@NotNull Context context) {
    }

    @Override
    public ChatUiState getUiState() {
        // Returns null, so callers that can get this instance must handle a missing UI state.
        return null;
    }

    @Override
    public CleanupTask getCleanupTask(int policyId) {
        // Returns null, so no cleanup task is ever supplied for any policy id.
        return null;
    }

    /**
     * Renamed parameters: entityType is type, orderSn the id, type the boolean flag and orderId
     * the shop id, by position.
     */
    @Override
    public void openConversation(@NotNull Activity activity,
                                 int entityType,
                                 long orderSn,
                                 boolean type,
                                 int orderId) {
    }

    @Override
    public void onBatchUpdated(@NotNull String key, long timestamp, int version, @NotNull List message) {
    }

    @Override
    public void openDialog(@NotNull Activity activity, @NotNull String dialogId, @NotNull String route) {
    }

    /**
     * Renamed parameters: by position these are the interface's timestamp, type, source and
     * orderId.
     */
    @Override
    public void openOrder(@NotNull Activity activity,
                          long orderSn,
                          long orderId,
                          long timestamp,
                          int type) {
    }
}
