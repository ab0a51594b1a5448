package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import android.view.MotionEvent;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.MagicEffectHolder;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.SubToolBean;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolItemBean;

/**
 * Base for tool panels: every ToolView callback is an empty default, so subclasses override only
 * what they need. Effects are kept per capture type, one slot for video and one for everything
 * else.
 */
public abstract class BaseToolView implements ToolView {

    public MagicEffectHolder videoEffect = null;
    public MagicEffectHolder photoEffect = null;

    public ToolWrapper toolWrapper;

    public DismissListener listener;

    /**
     * Picks the slot by the wrapper's current type: exactly "video" selects videoEffect, any other
     * value selects photoEffect. Returns null until setToolWrapper has been called.
     */
    public MagicEffectHolder getActiveEffect() {
        if (toolWrapper != null) {
            return "video".equals(toolWrapper.getCurrentType())
                    ? videoEffect
                    : photoEffect;
        }
        return null;
    }

    /**
     * Null when there is no wrapper or the active slot is empty.
     */
    public SSZMediaMagicEffectEntity getActiveEntity() {
        MagicEffectHolder holder = getActiveEffect();
        return holder != null ? holder.entity : null;
    }

    public interface DismissListener {
        void onDismiss();

    }



    public abstract boolean isShowing();

    @Override
    public void onPanelShown() {
        // default no-op
    }

    @Override
    public void onItemAction(ToolItemBean item) {
        // no-op
    }

    @Override
    public void onEditStart() {}

    @Override
    public void onEditEnd() {}

    @Override
    public void onReset() {}

    @Override
    public void onValueChanged(int value, boolean apply) {}

    @Override
    public void onConfirm() {}

    @Override
    public void onEvent(int type, Object data) {}

    @Override
    public void onStateEvent(int type, Object data) {}

    @Override
    public void onMusicSelected(MusicInfo music) {}

    @Override
    public void onTabSelected(int index) {}

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void onStop() {}

    @Override
    public void onRegionChanged(AdaptRegion region) {}

    @Override
    public void onEnabledChanged(boolean enabled) {}

    @Override
    public void onRefresh() {}

    @Override
    public void setToolWrapper(ToolWrapper tool) {
        toolWrapper = tool;
    }

    @Override
    public void onSubToolSelected(SubToolBean item) {

    }

    @Override
    public void onTouchEvent(MotionEvent event) {}

    @Override
    public void onCancel() {}

    /**
     * Stores into the slot matching the current type. With no wrapper set the holder is silently
     * dropped, so setToolWrapper must come first.
     */
    @Override
    public void setEffect(MagicEffectHolder holder) {
        if (toolWrapper != null) {
            if ("video".equals(toolWrapper.getCurrentType())) {
                videoEffect = holder;
            } else {
                photoEffect = holder;
            }
        }
    }

    @Override
    public void onStatusChanged(boolean enabled) {}

    public void onShow() {}

    public void onHide() {}

    /**
     * true calls onShow, false calls onHide; nothing tracks the previous state, so repeated calls
     * repeat the hook.
     */
    public void setShown(boolean shown) {
        if (shown) {
            onShow();
        } else {
            onHide();
        }
    }

    /**
     * Maps a source name to a single-bit code: photo 1, video 2, template 4, review_template 16.
     * Unknown names, or no wrapper yet, give 0. A null argument throws, because switching on a
     * String calls hashCode.
     */
    public int getTypeCode(String from) {
        if (toolWrapper == null) return 0;
        switch (from) {
            case "photo":
                return 1;
            case "video":
                return 2;
            case "template":
                return 4;
            case "review_template":
                return 16;
        }
        return 0;
    }
}
