package com.dalveren.app.infra.utils.ext;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ViewUtilsKt {
  public static final void setThrottledClickListener(
      @NotNull View $this$setThrottledClickListener, @NotNull View.OnClickListener listener) {
    // One second of disabling after each click.
    $this$setThrottledClickListener.setOnClickListener(
        new DebouncedClickListener(1000, listener, $this$setThrottledClickListener));
  }

  public static final void fadeIn(@NotNull View $this$fadeIn, long duration) {
    $this$fadeIn.setAlpha(0f);
    $this$fadeIn.setVisibility(View.VISIBLE);
    $this$fadeIn.animate().alpha(1f).setDuration(duration);
  }

  /**
   * Bit 2 of the mask means duration was omitted and defaults to 500 ms. All views then fade in
   * together from alpha 0.
   */
  public static void fadeInAll$default(View[] views, long duration, int mask, Object marker) {
    if ((mask & 2) != 0) {
      duration = 500L;
    }
    AnimatorSet animatorSet = new AnimatorSet();
    ArrayList<Animator> animators = new ArrayList<>(views.length);
    for (View view : views) {
      view.setVisibility(View.VISIBLE);
      view.setAlpha(0f);
      ObjectAnimator animator =
          ObjectAnimator.ofFloat(
              view, View.ALPHA, new float[] {0f, 1f});
      animator.setDuration(duration);
      animators.add(animator);
    }
    animatorSet.playTogether(animators);
    animatorSet.start();
  }

  public static final void hide(@NotNull View $this$hide) {
    $this$hide.setVisibility(View.GONE);
  }

  /**
   * Does nothing if the context or the TypedArray is null. The array is recycled only when the
   * block returns normally.
   */
  public static final void withStyledAttributes(
      @NotNull View $this$withStyledAttributes,
      @NotNull int[] set,
      AttributeSet attrs,
      @NotNull Function1<? super TypedArray, Unit> block) {
    Context context = $this$withStyledAttributes.getContext();
    TypedArray attr = context != null ? context.obtainStyledAttributes(attrs, set) : null;
    if (attr != null) {
      block.invoke(attr);
      attr.recycle();
    }
  }

  public static final void setVisible(@NotNull View $this$setVisible, boolean isVisible) {
    if (isVisible) {
      $this$setVisible.setVisibility(View.VISIBLE);
    } else {
      $this$setVisible.setVisibility(View.GONE);
    }
  }

  public static final boolean setMargins(
      @NotNull View $this$setMargins, int top, int bottom, int left, int right) {
    ViewGroup.LayoutParams layoutParams = $this$setMargins.getLayoutParams();
    ViewGroup.MarginLayoutParams params =
        layoutParams instanceof ViewGroup.MarginLayoutParams
            ? (ViewGroup.MarginLayoutParams) layoutParams
            : null;
    // Returns false without changing anything when the layout params carry no margins.
    if (params == null) {
      return false;
    }
    // Parameter order differs from setMargins(left, top, right, bottom).
    params.setMargins(left, top, right, bottom);
    $this$setMargins.setLayoutParams(params);
    return true;
  }

  /**
   * Mask bits 1, 2, 4 and 8 mark top, bottom, left and right as omitted. Each omitted side keeps
   * its current margin, or uses 0 if the params have none.
   */
  public static boolean setMarginsOrKeep$default(
      View view, int top, int bottom, int left, int right, int mask, Object marker) {
    ViewGroup.MarginLayoutParams params;
    if ((mask & 1) != 0) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      params =
          layoutParams instanceof ViewGroup.MarginLayoutParams
              ? (ViewGroup.MarginLayoutParams) layoutParams
              : null;
      top = params != null ? params.topMargin : 0;
    }
    if ((mask & 2) != 0) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      params =
          layoutParams instanceof ViewGroup.MarginLayoutParams
              ? (ViewGroup.MarginLayoutParams) layoutParams
              : null;
      bottom = params != null ? params.bottomMargin : 0;
    }
    if ((mask & 4) != 0) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      params =
          layoutParams instanceof ViewGroup.MarginLayoutParams
              ? (ViewGroup.MarginLayoutParams) layoutParams
              : null;
      left = params != null ? params.leftMargin : 0;
    }
    if ((mask & 8) != 0) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      params =
          layoutParams instanceof ViewGroup.MarginLayoutParams
              ? (ViewGroup.MarginLayoutParams) layoutParams
              : null;
      right = params != null ? params.rightMargin : 0;
    }

    return setMargins(view, top, bottom, left, right);
  }
}
