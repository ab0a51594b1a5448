package com.dalveren.leego.vaf.virtualview.core;

/**
 * Stand-in for the leego engine's container of a virtual view (the engine is not in the tree): the
 * native view that shows a template's view tree.
 */
public interface IContainer {
    ViewBase getVirtualView();
}
