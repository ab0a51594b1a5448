package com.dalveren.sz.mediasdk.sticker;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.SSZStickerTabInfo;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIconAdapter;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerPickerCallback;

import java.io.Serializable;
import java.util.HashSet;
import java.util.concurrent.Executor;

/**
 * Callbacks and queries the sticker picker and sticker editor use to talk to their owning screen.
 */
public interface StickerPickerHost extends StickerPickerCallback {

    boolean isTouchLocked();

    boolean isPickerVisible();

    ViewGroup getStickerContainer();

    /**
     * selectedIds holds the ids of stickers already chosen, so the list can mark them.
     */
    void bindStickerList(RecyclerView recyclerView, StickerIconAdapter adapter, HashSet<String> selectedIds);

    void openStickerPage(Context context, int requestCode, Serializable extra);

    void selectStickerById(String stickerId);

    /**
     * The dismiss listener always passes Boolean.TRUE here.
     */
    void onPickerDismissed(Boolean dismissed);

    void onPluginStickerRemoved(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm);

    void onPluginStickerAdded(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm);

    boolean isPhotoMode();

    void onStickerClicked(StickerVm stickerVm);

    /**
     * fromOutRange is true when the call comes from a gesture outside the sticker's own bounds, as
     * in the scale action.
     */
    void setStickerOperating(StickerVm stickerVm, boolean operating, boolean fromOutRange);

    void onStickerUpdated(StickerVm stickerVm);

    void onStickerRemoved(StickerVm stickerVm);

    /**
     * Called with scaling false and both scale values 0 when the gesture ends, and with scaling
     * true and 1.0 on each scale step.
     */
    void onOutRangeScale(boolean scaling, float scaleX, float scaleY, StickerVm stickerVm);

    void onStickerDragStart();

    boolean isMultiSelectEnabled();

    void onStickerLoadFailed(int code, String message);

    void showToast(int messageRes, Context context);

    void onStickerDragEnd();

    void clearStickers();

    boolean canAddSticker(StickerVm stickerVm);

    void onStickerAdded(StickerVm stickerVm);

    float getMinScale();

    void setSelectedTab(String tabId);

    void onTabExposed(String tabName, int tabIndex, SSZStickerTabInfo tabInfo, int position, int count);

    void onStickerIconClicked(StickerIcon stickerIcon);

    boolean onPluginStickerTouch(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm, MotionEvent motionEvent);

    float getMaxScale();

    boolean isFullScreen();

    void onPickerClosed();

    void removeStickerById(String stickerId);

    /**
     * Must not be null; the scale action calls into it with no check.
     */
    @NonNull
    StickerEditorHost getEditorHost();

    boolean isVideoMode();

    void openStickerStore(Context context);

    void refreshStickers();

    boolean isEditMode();

    void onPickerOpened();

    void onStickerIconDownloaded(StickerIcon stickerIcon);

    int getEditorType();

    void onPluginStickerUpdated(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm);

    void onStickerIconShown(StickerIcon stickerIcon, int position, int tabIndex, int tabId);

    void showPicker();

    /**
     * Must not be null.
     */
    @NonNull
    Executor getExecutor();

    /**
     * getMaxCountLimit and getStickerCount together decide whether another sticker may be added.
     */
    int getMaxCountLimit();

    int getStickerCount();

    void hidePicker();
}
