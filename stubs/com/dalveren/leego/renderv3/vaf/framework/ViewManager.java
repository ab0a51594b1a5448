// Stand-in for the DRE (leego) renderer's view manager, which caches native views by view type
// for reuse; the stand-in caches none.
package com.dalveren.leego.renderv3.vaf.framework;

import android.view.View;

public class ViewManager {
    public View getCachedNodeWithView(String viewType) {
        return null;
    }

    public void recycle(View view, boolean fromCache) {
    }
}
