package com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks;

import org.jetbrains.annotations.NotNull;

/**
 * A task whose result and failure are delivered through callbacks; each add method returns the
 * task so calls can be chained.
 */
public interface Task2<TResult> {

  boolean isSuccessful();

  TResult getResult();

  @NotNull
  Task2<TResult> addOnCompleteListener(@NotNull CompleteCallback<TResult> completeCallback);

  @NotNull
  Task2<TResult> addOnFailureListener(@NotNull FailureCallback failureCallback);

  @NotNull
  Task2<TResult> addOnSuccessListener(@NotNull SuccessCallback<TResult> successCallback);
}
