package com.dalveren.leego.structure.view;

import com.dalveren.leego.structure.BaseCell;

/**
 * Stand-in for the leego (Tangram-style) engine's cell view life cycle (the engine is not in the
 * tree): the engine tells the view of its cell once, then at each bind and unbind.
 */
public interface ITangramViewLifeCycle {
    void cellInited(BaseCell<?> cell);

    void postBindView(BaseCell<?> cell);

    void postUnBindView(BaseCell<?> cell);
}
