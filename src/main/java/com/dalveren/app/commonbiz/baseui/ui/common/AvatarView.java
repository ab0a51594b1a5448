/*
 * An image view with both standard constructors, so it can be built in code or inflated from a
 * layout file.
 */
package com.dalveren.app.commonbiz.baseui.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A user's or shop's avatar image; the components inject nothing into it.
 */
public class AvatarView extends ImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
