/*
 * Looks up a string resource by id through ResourceHelper, passing it on unchanged.
 */
package com.dalveren.sz.mediasdk.mediautils.dynamictranslation;

import com.ixtefen.android.appkit.tools.ResourceHelper;

/** The media SDK's texts: the app's string of a resource id. */
public final class DynamicTranslator {
    private DynamicTranslator() {
    }

    public static String getString(int resId) {
        return ResourceHelper.getString(resId);
    }
}
