/*
 * Both standard constructors exist, so the view can be made in code or inflated. The tab config
 * and helper fields stay null until the component sets them, so anything that reads them earlier
 * sees null.
 */
package com.dalveren.app.commonbiz.baseui.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of material-style tabs; its tab config and UI helper are injected by the screen's
 * component.
 */
public class MaterialTabView extends LinearLayout {

    public MaterialTabView(Context context) {
        super(context);
    }

    public MaterialTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialTabConfig tabConfig;
    public UiCommonHelper uiCommonHelper;
}
