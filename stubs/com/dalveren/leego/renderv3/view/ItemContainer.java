// Stand-in for the DRE (leego) renderer's item container: the native frame a list cell's node tree
// is shown in; it holds one inner view, the node's native view.
package com.dalveren.leego.renderv3.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;

public class ItemContainer extends FrameLayout {
    private View innerView;
    private DREViewBase viewBase;
    private boolean useNativeHeight;

    public ItemContainer(Context context) {
        super(context);
    }

    public View getInnerView() {
        return innerView;
    }

    /** Shows the view as this container's only child, taking it from any other parent. */
    public void setInnerView(View view) {
        if (innerView == view) {
            return;
        }
        removeAllViews();
        innerView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        innerView = null;
    }

    public DREViewBase getViewBase() {
        return viewBase;
    }

    public void setViewBase(DREViewBase base) {
        this.viewBase = base;
    }

    public void updateViewBase(DREViewBase base) {
        this.viewBase = base;
    }

    public boolean getUseNativeHeight() {
        return useNativeHeight;
    }

    public void setUseNativeHeight(boolean useNativeHeight) {
        this.useNativeHeight = useNativeHeight;
    }
}
