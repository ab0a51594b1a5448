// Stand-in for the DRE (leego) renderer's impression binder: it binds a node's native view as an
// impression target of the page's impression service.
package com.dalveren.leego.renderv3.vaf.virtualview.helper;

import com.dalveren.impression.dre.ScanSourceUtil;
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;

public final class DREImpressionBinder {
    private DREImpressionBinder() {
    }

    public static void bindImpression(DREViewBase base, ScanSourceUtil scanSource) {
        if (base.getNativeView() != null && !scanSource.getTargets().contains(base.getNativeView())) {
            scanSource.getTargets().add(base.getNativeView());
        }
    }

    public static void unBindImpression(DREViewBase base, ScanSourceUtil scanSource) {
        if (base.getNativeView() != null) {
            scanSource.unbindTarget(base.getNativeView());
        }
    }
}
