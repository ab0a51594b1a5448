package com.dalveren.leego.vaf.virtualview.view.scroller;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

/**
 * Stand-in for the leego engine's virtual scroller (the engine is not in the tree): a node of a
 * template whose native view is the container of the list it scrolls.
 */
public class Scroller extends ViewBase {
    public Scroller(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public Container getContainerNative() {
        return (Container) getNativeView();
    }

    /** The scroller's native container, which holds its list. */
    public interface Container {
        ScrollerImp getScrollerImp();
    }
}
