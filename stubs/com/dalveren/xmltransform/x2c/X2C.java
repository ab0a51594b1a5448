// Stand-in for the layout-XML-to-code inflater (not served; its generated classes are built from
// the app's layouts): inflates the layout with the platform inflater.
package com.dalveren.xmltransform.x2c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class X2C {
    private X2C() {
    }

    public static View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }
}
