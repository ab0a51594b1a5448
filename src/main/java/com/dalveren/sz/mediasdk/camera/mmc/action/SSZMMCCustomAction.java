package com.dalveren.sz.mediasdk.camera.mmc.action;

import com.dalveren.spmgaar.spmgparam.SPMGParameterObj;
import com.dalveren.sz.mediasdk.camera.mmc.SSZMMCCustomEventDispatcher;
import com.dalveren.videorecorder.videoengine.renderable.UiThreadRenderable;

import org.jetbrains.annotations.NotNull;

/**
 * MMC自定义事件处理接口
 *
 */
public interface SSZMMCCustomAction {

    /**
     * 具体事件处理逻辑开始
     *
     * @param parameterObj 定义的事件参数
     * @param uiThreadRenderable SPMG for UIThread 回调
     * @param customEventDispatcher 自定义参数的对应
     */
    void doAction(SPMGParameterObj parameterObj, UiThreadRenderable uiThreadRenderable,
                  @NotNull SSZMMCCustomEventDispatcher customEventDispatcher);

    /**
     * 事件处理优先级
     *
     * @return 优先级
     */
    int getPriority();

    /**
     * 事件处理对应事件类型
     */
    int getEventType();
}
