// Stand-in for the DRE (leego) renderer's contract of a page's root node: touch and keyboard
// notifications to the page's script.
package com.dalveren.leego.render.common;

import java.util.List;

public interface DREOperationJustForRoot {
    void registerTouchNotify(List<Integer> eventTypes, Long throttleTime);

    void removeTouchNotify();

    void registerKeyboardStatusChange(boolean on);
}
