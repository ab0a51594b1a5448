/*
 * Models one node of a virtual-view tree: name, visibility, parent and children, size, native
 * view, shared view cache, and the action and tracking strings bound to it. addSubView attaches
 * children and sets their parent, and findViewBaseByName searches the subtree. Clicks and
 * exposures both go through the page context's event manager, as events 0 and 1. An exposure also
 * parses the impression data as JSON and passes it to the page's impression manager.
 */
package com.dalveren.leego.vaf.virtualview.core;

import android.view.View;

import com.dalveren.leego.vaf.framework.VafContext;

/**
 * A node of a virtual-view tree: name, visibility, parent, size, its native view and cache.
 * Stand-in: parsing and layout belong to the virtual-view renderer, which is not part of this
 * tree; a node keeps what it is given.
 */
public class ViewBase {
    /**
     * These values differ from Android's View constants (VISIBLE 0, INVISIBLE 4, GONE 8), so
     * setVisibility maps them before touching the native view.
     */
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    /** Makes one kind of view for a page. */
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache cache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected ViewBase mParent;
    protected View mNative;
    protected String mName;
    protected String mUbtClickData;
    protected int mVisibility = VISIBLE;
    protected int mHeight;
    protected final java.util.List<ViewBase> mSubViews = new java.util.ArrayList<>();

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
    }

    public String getName() {
        return mName;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        this.mVisibility = visibility;
        View nativeView = getNativeView();
        if (nativeView != null) {
            // Any value other than VISIBLE or GONE, out-of-range ones included, becomes
            // View.INVISIBLE. The stored value is not reapplied when a native view is set later.
            nativeView.setVisibility(visibility == VISIBLE ? View.VISIBLE
                    : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    public ViewBase getParent() {
        return mParent;
    }

    public View getNativeView() {
        return mNative;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getUbtClickData() {
        return mUbtClickData;
    }

    public ViewCache getViewCache() {
        return mViewCache;
    }

    /** This node or the first node below it with the name, depth first; null when none. */
    public ViewBase findViewBaseByName(String name) {
        // Searches depth first in pre-order: this node, then each child's subtree in insertion
        // order. A null name matches nothing, so the whole search returns null.
        if (name != null && name.equals(mName)) {
            return this;
        }
        for (ViewBase sub : mSubViews) {
            ViewBase found = sub.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // The home feed's click routing: the node's name, native view, sub nodes and click tracking data
    // as the renderer gives them, its action link with its parameters (JSON) and click action (JSON with
    // "params"."path"), its width, and a click, which goes to the page's click processors (event 0).
    protected String mAction = "";
    protected String mActionParam;
    protected String mMcClickAction;
    protected int mWidth;

    public void setName(String name) {
        this.mName = name;
    }

    public void setNativeView(View view) {
        this.mNative = view;
    }

    public void addSubView(ViewBase view) {
        // Adding the same view twice lists it twice; its parent field is overwritten, and it is
        // not removed from a previous parent's list.
        view.mParent = this;
        mSubViews.add(view);
    }

    public void setUbtClickData(String ubtClickData) {
        this.mUbtClickData = ubtClickData;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        // Null is stored as an empty string, so getAction never returns null.
        this.mAction = action == null ? "" : action;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public String getMcClickAction() {
        return mMcClickAction;
    }

    public int getWidth() {
        return mWidth;
    }

    /** True when a click processor of the page consumed the click. */
    public boolean click() {
        // Returns false without a page context. Otherwise every processor of event 0 runs, and the
        // result is true if any of them consumed the click.
        return mContext != null && mContext.getEventManager().emitEvent(0,
                com.dalveren.leego.vaf.virtualview.event.EventData.obtainData(mContext, this));
    }

    // The UBT data the renderer binds to a node besides its click data: its ads click data, its
    // operation data (video start and end) and its impression data. An exposure (the node shown)
    // emits the page's exposure event (1) and hands the impression data to the page's impression
    // manager, keyed by its "vv_tracking_cache_key" (else the data itself).
    protected String mAdsClickData;
    protected String mUbtOperationData;
    protected String mUbtImpressionData;

    public String getAdsClickData() {
        return mAdsClickData;
    }

    public void setAdsClickData(String adsClickData) {
        this.mAdsClickData = adsClickData;
    }

    public String getUbtOperationData() {
        return mUbtOperationData;
    }

    public void setUbtOperationData(String ubtOperationData) {
        this.mUbtOperationData = ubtOperationData;
    }

    public String getUbtImpressionData() {
        return mUbtImpressionData;
    }

    public void setUbtImpressionData(String ubtImpressionData) {
        this.mUbtImpressionData = ubtImpressionData;
    }

    /** True when the node's impression went to the page's impression listeners. */
    public boolean exposure() {
        if (mContext == null) {
            return false;
        }
        // Event 1 is emitted before the impression checks, so exposure listeners run even when
        // this returns false.
        mContext.getEventManager().emitEvent(1,
                com.dalveren.leego.vaf.virtualview.event.EventData.obtainData(mContext, this));
        com.dalveren.impression.ImpressionManager manager = mContext.getImpressionManager();
        if (manager == null || mUbtImpressionData == null || mUbtImpressionData.isEmpty()) {
            return false;
        }
        try {
            org.json.JSONObject data = new org.json.JSONObject(mUbtImpressionData);
            // Example: {"vv_tracking_cache_key":"k1","a":2} reports under k1. {"a":2} has no such
            // field, so the whole string becomes the key.
            String key = data.optString("vv_tracking_cache_key", mUbtImpressionData);
            return manager.onImpression(key, data);
        } catch (org.json.JSONException e) {
            return false;
        }
    }
}
