/*
 * Bundles what a processor needs for one event: the page context, the virtual view, its native
 * view and an optional touch.
 */
package com.dalveren.leego.vaf.virtualview.event;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

/**
 * One event of a virtual-view page: the page context, the virtual view that raised it, its native
 * view and the touch, if any.
 */
public class EventData {
    public VafContext mContext;
    public ViewBase mVB;
    public View mView;
    public MotionEvent mMotionEvent;

    public EventData(VafContext context, ViewBase vb, View view, MotionEvent motionEvent) {
        this.mContext = context;
        this.mVB = vb;
        this.mView = view;
        this.mMotionEvent = motionEvent;
    }

    public static EventData obtainData(VafContext context, ViewBase vb) {
        // Reads the native view from the virtual view at call time and sets no touch; a null
        // virtual view gives null for both.
        return new EventData(context, vb, vb != null ? vb.getNativeView() : null, null);
    }
}
