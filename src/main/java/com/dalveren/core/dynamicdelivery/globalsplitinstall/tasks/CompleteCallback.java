package com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks;

/** Hears the end of a {@link Task2}; the code names no member of it. */
public interface CompleteCallback<TResult> {
}
