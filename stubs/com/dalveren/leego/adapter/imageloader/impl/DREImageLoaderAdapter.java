// Stand-in for the DRE (leego) renderer's image loader adapter: a bundle image's path for the
// screen's density. The stand-in's bundles have one image per name, so the path is kept.
package com.dalveren.leego.adapter.imageloader.impl;

import android.content.Context;

public final class DREImageLoaderAdapter {
    private DREImageLoaderAdapter() {
    }

    public static String getPicUrlReferToDensity(String path, Context context) {
        return path;
    }
}
