// Stand-in for the DRE (leego) renderer's contract of a list component's native host view.
package com.dalveren.leego.renderv3.vaf.virtualview.core;

public interface IRecyclerViewFrameLayout {
    DREViewBase getRecyclerVirtualView();
}
