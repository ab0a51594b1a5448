package com.dalveren.leego.dataparser.concrete;

import com.dalveren.leego.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the leego (Tangram-style) engine's card (the engine is not in the tree): a group of
 * cells under one id, laid out one after another.
 */
public class Card {
    public String id;
    public String stringType;
    public final List<BaseCell<?>> cells = new ArrayList<>();
}
