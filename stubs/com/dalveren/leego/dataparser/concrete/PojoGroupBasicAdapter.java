package com.dalveren.leego.dataparser.concrete;

import com.dalveren.leego.core.adapter.GroupBasicAdapter;
import com.dalveren.leego.structure.BaseCell;

/**
 * Stand-in for the leego (Tangram-style) engine's adapter of plain cards and cells (the engine is
 * not in the tree).
 */
public abstract class PojoGroupBasicAdapter extends GroupBasicAdapter<Card, BaseCell> {
}
