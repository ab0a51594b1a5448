package com.dalveren.leego.renderv3.vaf.virtualview.core;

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

    public void setVDataSync(Object data, boolean isAppend) {
        this.mData = data;
    }

    public void bindTranslateAndCalculateSync() {
    }

    public void updateViewForSubTree() {
    }

    public void setTemplateNode(GXTemplateNode node) {
        this.templateNode = node;
    }

    public void bindTemplateInfo(GXTemplateNode templateNodeInfo) {
        this.templateNode = templateNodeInfo;
    }

    public void updateNodeValue(PropertyMap map) {
    }
}
