/*
 * Only the context constructor exists, so the view is built in code rather than inflated from a
 * layout.
 */
package com.dalveren.app.commonbiz.baseui.ui.product.scam;

import android.content.Context;
import android.widget.FrameLayout;

/** A product scam notice view; the screen's component injects nothing into it. */
public class ScamAlertView extends FrameLayout {

    public ScamAlertView(Context context) {
        super(context);
    }
}
