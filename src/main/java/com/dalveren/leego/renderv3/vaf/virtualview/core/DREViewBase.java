/*
 * Models one node of the virtual view tree: it keeps its page context, bound template node, data
 * and native view, plus measured and externally given sizes. A caller sets the outer size with
 * setExternalLayoutParams, binds data with setVDataSync, then calls bindTranslateAndCalculateSync.
 * That call turns the outer size into the measured size that getLayoutInfo and
 * getDreComLayoutParams report. reset and destroy release the data, and a full reset or destroy
 * also releases the native view.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.core;

import android.content.Context;
import android.view.View;

import com.dalveren.leego.renderv3.vaf.framework.VafContext;
import com.dalveren.leego.renderv3.vaf.virtualview.template.creator.PropertyMap;
import com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.node.GXTemplateNode;

/**
 * A node of the DRE virtual view tree: its context, template, data and native view.
 * Stand-in: layout (Yoga) and binding belong to the DRE renderer, which is not part of this tree;
 * here a node keeps what it is given and the layout calls do nothing.
 */
public class DREViewBase {
    protected VafContext mContext;
    protected GXTemplateNode templateNode;
    protected View mNativeView;
    protected Object mData;
    protected String nodePath;
    protected int comMeasuredWidth;
    protected int comMeasuredHeight;
    protected int externalWidth;
    protected int externalHeight;
    protected boolean finallyGone;
    protected String viewTypeOrItemCardType;
    /** The translation mode the page last set on this node; empty when none. */
    protected String newTranslate;

    public DREViewBase(VafContext context) {
        this.mContext = context;
    }

    public VafContext getContext() {
        return mContext;
    }

    public View getNativeView() {
        return mNativeView;
    }

    /** Puts another native view in place of this node's, returning nothing. */
    public void swapNativeView(View view) {
        this.mNativeView = view;
    }

    public String getNodePath() {
        return nodePath;
    }

    public String getLayoutInfo() {
        return "w=" + comMeasuredWidth + ",h=" + comMeasuredHeight;
    }

    public String getNotFlattenedReason() {
        return null;
    }

    public boolean isFinallyGone() {
        return finallyGone;
    }

    public int getComMeasuredWidth() {
        return comMeasuredWidth;
    }

    public int getComMeasuredHeight() {
        return comMeasuredHeight;
    }

    public void setExternalLayoutParams(int width, int height) {
        this.externalWidth = width;
        this.externalHeight = height;
    }

    /**
     * isAppend is not read; the new data replaces whatever was bound before.
     */
    public void setVDataSync(Object data, boolean isAppend) {
        this.mData = data;
    }

    /** Lays the node out: the stand-in takes the size it was given, zero for wrap content. */
    public void bindTranslateAndCalculateSync() {
        // Example: an external size of 300 by -2 measures as 300 by 0, so getLayoutInfo then
        // reports w=300,h=0.
        comMeasuredWidth = Math.max(externalWidth, 0);
        comMeasuredHeight = Math.max(externalHeight, 0);
    }

    public String getViewTypeOrItemCardType() {
        return viewTypeOrItemCardType;
    }

    public void setViewTypeOrItemCardType(String type) {
        this.viewTypeOrItemCardType = type;
    }

    public GXTemplateNode getTemplateNode() {
        return templateNode;
    }

    public void setNativeView(View view) {
        this.mNativeView = view;
    }

    /** Builds the node's native view; a plain node has none of its own. */
    public void createNativeView(Context context) {
    }

    /**
     * Builds with the page's own context from forViewConstruction. The base createNativeView
     * builds nothing, so the view stays null unless a subclass or setNativeView supplies one.
     */
    public void createNativeViewIfNeeded() {
        if (getNativeView() == null) {
            createNativeView(mContext.forViewConstruction());
        }
    }

    public void onVirtualViewBindFinished(boolean finished) {
    }

    /** Drops the bound data; a full reset also drops the native view. */
    public void reset(boolean full) {
        mData = null;
        // A partial reset keeps the native view so it can be bound again with new data; destroy
        // always clears both.
        if (full) {
            mNativeView = null;
        }
    }

    public void destroy() {
        mData = null;
        mNativeView = null;
    }

    public void updateViewForSubTree() {
    }

    public void setTemplateNode(GXTemplateNode node) {
        this.templateNode = node;
    }

    /**
     * Has the same effect as setTemplateNode; whichever is called last wins.
     */
    public void bindTemplateInfo(GXTemplateNode templateNodeInfo) {
        this.templateNode = templateNodeInfo;
    }

    public void updateNodeValue(PropertyMap map) {
    }

    /** The node's layout parameters; its Yoga node reports the size the stand-in's layout gave it (dre part). */
    public ComLayoutParams getDreComLayoutParams() {
        // Builds new params on each call from the current measured size, so callers see the result
        // of the last bindTranslateAndCalculateSync rather than a live value.
        return new ComLayoutParams(new YogaLayout(comMeasuredWidth, comMeasuredHeight));
    }

    public static class ComLayoutParams {
        private final YogaLayout yogaNode;

        public ComLayoutParams(YogaLayout yogaNode) {
            this.yogaNode = yogaNode;
        }

        public YogaLayout getYogaNode() {
            return yogaNode;
        }
    }

    /** The computed layout of a node's Yoga node. */
    public static class YogaLayout {
        private final float layoutWidth;
        private final float layoutHeight;

        public YogaLayout(float layoutWidth, float layoutHeight) {
            this.layoutWidth = layoutWidth;
            this.layoutHeight = layoutHeight;
        }

        public float getLayoutWidth() {
            return layoutWidth;
        }

        public float getLayoutHeight() {
            return layoutHeight;
        }
    }

    /** The data the node was last given. */
    public Object getVData() {
        return mData;
    }
}
