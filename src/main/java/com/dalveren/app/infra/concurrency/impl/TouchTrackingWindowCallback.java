package com.dalveren.app.infra.concurrency.impl;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.TargetApi;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.dalveren.app.infra.concurrency.api.TaskScene;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps a window's callback and records touch activity for the scene tracker; every other callback
 * is forwarded to the delegate unchanged.
 */
public final class TouchTrackingWindowCallback implements Window.Callback {
    @NotNull
    public final Window.Callback delegate;

    public TouchTrackingWindowCallback(@NotNull Window.Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean dispatchTouchEvent(@NotNull MotionEvent event) {
        // The touch time is stamped on every event, including moves, so scroll detection can tell
        // whether a scroll followed a recent touch.
        RuntimeFlags.lastTouchUptime = SystemClock.uptimeMillis();
        switch (event.getActionMasked()) {
            // A touch scene starts on the first finger down; extra fingers do not restart it.
            case MotionEvent.ACTION_DOWN:
                RuntimeFlags.INSTANCE.enter(TaskScene.TOUCH);
                break;

            // Cancel is treated like up so an aborted gesture still ends the scene, after the
            // configured release delay rather than at once.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                RuntimeFlags.INSTANCE.exit(TaskScene.TOUCH, RuntimeFlags.config.touchReleaseDelayMs);

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            default:
                break;
        }
        // The event is always passed on and the delegate's result returned, so this wrapper never
        // consumes input.
        return this.delegate.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return this.delegate.dispatchTrackballEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        return this.delegate.dispatchKeyEvent(paramKeyEvent);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams paramLayoutParams) {
        this.delegate.onWindowAttributesChanged(paramLayoutParams);
    }

    @Override
    public void onContentChanged() {
        this.delegate.onContentChanged();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent paramAccessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(paramAccessibilityEvent);
    }

    @Override
    public boolean onCreatePanelMenu(int paramInt, @NonNull @NotNull Menu paramMenu) {
        return this.delegate.onCreatePanelMenu(paramInt, paramMenu);
    }

    @Override
    @Nullable
    public View onCreatePanelView(int paramInt) {
        return this.delegate.onCreatePanelView(paramInt);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent paramMotionEvent) {
        return this.delegate.dispatchGenericMotionEvent(paramMotionEvent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent paramKeyEvent) {
        return this.delegate.dispatchKeyShortcutEvent(paramKeyEvent);
    }

    @Override
    public boolean onPreparePanel(int paramInt, @Nullable View paramView, @NonNull @NotNull Menu paramMenu) {
        return this.delegate.onPreparePanel(paramInt, paramView, paramMenu);
    }

    @Override
    public boolean onMenuOpened(int paramInt, @NonNull @NotNull Menu paramMenu) {
        return this.delegate.onMenuOpened(paramInt, paramMenu);
    }

    @Override
    public boolean onMenuItemSelected(int paramInt, @NonNull @NotNull MenuItem paramMenuItem) {
        return this.delegate.onMenuItemSelected(paramInt, paramMenuItem);
    }

    @Override
    public void onWindowFocusChanged(boolean paramBoolean) {
        this.delegate.onWindowFocusChanged(paramBoolean);
    }

    @Override
    public void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int paramInt, @NonNull @NotNull Menu paramMenu) {
        this.delegate.onPanelClosed(paramInt, paramMenu);
    }

    @Override
    public boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent paramSearchEvent) {
        return this.delegate.onSearchRequested(paramSearchEvent);
    }

    @Override
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback paramCallback) {
        return this.delegate.onWindowStartingActionMode(paramCallback);
    }

    /**
     * Forwarded only on platforms that call it; the annotation marks the API level.
     */
    @Override
    @TargetApi(android.os.Build.VERSION_CODES.N)
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        this.delegate.onProvideKeyboardShortcuts(data, menu, deviceId);
    }

    @Override
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback paramCallback, int paramInt) {
        return this.delegate.onWindowStartingActionMode(paramCallback, paramInt);
    }

    @Override
    public void onActionModeStarted(ActionMode paramActionMode) {
        this.delegate.onActionModeStarted(paramActionMode);
    }

    @Override
    public void onActionModeFinished(ActionMode paramActionMode) {
        this.delegate.onActionModeFinished(paramActionMode);
    }

    @Override
    @TargetApi(android.os.Build.VERSION_CODES.O)
    public void onPointerCaptureChanged(boolean hasCapture) {
        this.delegate.onPointerCaptureChanged(hasCapture);
    }
}
