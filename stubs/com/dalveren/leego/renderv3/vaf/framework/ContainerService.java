// Stand-in for the DRE (leego) renderer's container service, which builds the native view tree of
// a node; the stand-in gives a node one plain frame of its measured size.
package com.dalveren.leego.renderv3.vaf.framework;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;

public class ContainerService {
    public View prepareContainerForViewBase(DREViewBase base) {
        View view = base.getNativeView();
        if (view == null) {
            view = new FrameLayout(base.getContext().forViewConstruction());
            base.swapNativeView(view);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(base.getComMeasuredWidth(), base.getComMeasuredHeight()));
        return view;
    }
}
