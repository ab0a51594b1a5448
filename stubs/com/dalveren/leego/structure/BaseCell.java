package com.dalveren.leego.structure;

/**
 * Stand-in for the leego (Tangram-style) rendering engine's cell, the unit of data the engine binds
 * to one view. The engine is not in the tree; this holds no members until a caller in the build
 * needs one.
 */
public class BaseCell<V> {
}
