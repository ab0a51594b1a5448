package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import android.view.MotionEvent;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicEffectHolder;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.SubToolBean;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolItemBean;

/**
 * Callbacks the host sends to a tool: edit lifecycle, value changes, activity lifecycle, touch,
 * music, tab and sub-tool events.
 */
public interface ToolView {

    void onEditStart();

    void onEditEnd();

    void onReset();

    /**
     * fromUser tells user-driven changes apart from programmatic ones.
     */
    void onValueChanged(int value, boolean fromUser);

    void onConfirm();

    // ===================== 生命周期 =====================
    void onPause();

    void onResume();

    void onStop();

    void onRegionChanged(AdaptRegion adaptRegion);

    void onEnabledChanged(boolean enabled);

    void onRefresh();

    /**
     * Must be set before setEffect, or BaseToolView drops the effect.
     */
    void setToolWrapper(ToolWrapper toolWrapper);

    void onTouchEvent(MotionEvent event);

    void onPanelShown();

    void onItemAction(ToolItemBean item);

    void onEvent(int type, Object data);

    void onStateEvent(int type, Object data);

    void onCancel();

    void setEffect(MagicEffectHolder holder);

    void onMusicSelected(MusicInfo music);

    void onTabSelected(int position);

    /**
     * 子工具选择事件
     */
    void onSubToolSelected(SubToolBean item);

    void onStatusChanged(boolean enabled);
}
