package com.dalveren.leego.support;

import android.view.View;

import com.dalveren.leego.structure.BaseCell;

/**
 * Stand-in for the leego (Tangram-style) engine's click support (the engine is not in the tree):
 * the host registers one with the engine, and a click on a cell's view goes to it.
 */
public abstract class SimpleClickSupport {
    public abstract void onClick(View view, BaseCell<?> cell);
}
