// Stand-in for the DRE (leego) renderer's contract of a scrolling view with forbidden areas (where a
// touch is not the list's).
package com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer;

public interface IPointInForbiddenArea {
    void firstTimeGetForbiddenArea();

    boolean isInForbiddenArea(int x, int y);
}
