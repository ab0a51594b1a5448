/*
 * Shows a TooltipView in a popup window next to its anchor and reports each step to the options'
 * listener. show either displays the popup at once or posts display on the anchor's handler.
 * display places the popup and, when a duration is set, posts the dismiss. dismiss removes both
 * posted runnables, so it can be called at any point, including before a delayed show has run. The
 * listener is read from the options at each event, so replacing it later takes effect on the next
 * event.
 */
package com.dalveren.design.tooltip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A tooltip beside its anchor, in a popup window: it comes up after the options' delay, stays for
 * their duration, and tells their listener what happens to it.
 */
public class Tooltip {
    public final TooltipView view;
    private final PopupWindow popup;
    /**
     * The runnables are held in fields because removeCallbacks needs the same instances that were
     * posted. A new method reference would be a different object and would not match.
     */
    private final Runnable showRunnable = this::display;
    private final Runnable dismissRunnable = this::dismiss;

    public Tooltip(TooltipView view) {
        this.view = view;
        TooltipOptions options = view.options;
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This is read once, here. The touch interceptor below checks cancelable again on every
        // touch.
        popup.setOutsideTouchable(options.cancelable);
        popup.setTouchInterceptor((v, event) -> {
            // ACTION_OUTSIDE arrives only when outside touches are enabled. The listener hears
            // onCancel first and then, through dismiss, onDismiss.
            if (event.getAction() == android.view.MotionEvent.ACTION_OUTSIDE && options.cancelable) {
                if (options.listener != null) {
                    options.listener.onCancel();
                }
                dismiss();
                // Returning true consumes the outside touch.
                return true;
            }
            return false;
        });
        view.setOnClickListener(v -> {
            // onClick is always reported. Whether the tooltip also closes depends on
            // dismissOnClick.
            if (options.listener != null) {
                options.listener.onClick();
            }
            if (options.dismissOnClick) {
                dismiss();
            }
        });
    }

    /** Shows the tooltip once its delay has passed (at once when not delayed). */
    public void show(boolean delayed) {
        // onShow fires right away, even when the display itself is delayed.
        TooltipOptions options = view.options;
        if (options.listener != null) {
            options.listener.onShow();
        }
        // The delay applies only when the caller asks for it and delayMillis is positive.
        // show(false), or a zero delay, displays at once.
        if (delayed && options.delayMillis > 0) {
            options.anchor.postDelayed(showRunnable, options.delayMillis);
        } else {
            display();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    private void display() {
        TooltipOptions options = view.options;
        View anchor = options.anchor;
        // An anchor that is not attached to a window gets no popup, no onDisplayed and no dismiss
        // timer.
        if (anchor.getWindowToken() == null) {
            return;
        }
        if (options.position == TooltipPosition.ABOVE_TARGET) {
            // The bubble is measured first because showAsDropDown places the popup below the
            // anchor. For example, an anchor 48 px tall, a bubble 60 px tall and a margin of 8
            // give a y offset of -116, which puts the bubble's bottom 8 px above the anchor's top.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup.showAsDropDown(anchor, 0, -anchor.getHeight() - view.getMeasuredHeight() - options.margin);
        } else {
            popup.showAsDropDown(anchor, 0, options.margin);
        }
        if (options.listener != null) {
            options.listener.onDisplayed();
        }
        // A duration of 0 leaves the tooltip up until something dismisses it.
        if (options.durationMillis > 0) {
            anchor.postDelayed(dismissRunnable, options.durationMillis);
        }
    }

    public void dismiss() {
        TooltipOptions options = view.options;
        // Removing the pending show means a delayed tooltip that is dismissed before it appears
        // never appears.
        options.anchor.removeCallbacks(showRunnable);
        options.anchor.removeCallbacks(dismissRunnable);
        // onDismiss fires only when a popup was actually showing, so repeated dismiss calls report
        // it once.
        if (popup.isShowing()) {
            popup.dismiss();
            if (options.listener != null) {
                options.listener.onDismiss();
            }
        }
    }
}
