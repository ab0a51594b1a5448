package com.dalveren.luban.module.traffic;

import org.jetbrains.annotations.NotNull;

/**
 * 可变运行时保存的窗口状态。
 */
public final class StatusHolder {
    /**
     * Stays UNKNOWN until a status is assigned.
     */
    @NotNull
    public WindowStatus state = WindowStatus.UNKNOWN;
}
