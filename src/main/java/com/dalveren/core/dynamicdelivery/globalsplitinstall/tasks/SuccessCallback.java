package com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks;

/** Hears the success of a {@link Task2}; the code names no member of it. */
public interface SuccessCallback<TResult> {
}
