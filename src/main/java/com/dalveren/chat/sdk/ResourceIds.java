package com.dalveren.chat.sdk;

/**
 * Styleable attribute id arrays; each entry's position is its index into the TypedArray obtained
 * from them, so order must not change.
 */
public final class ResourceIds {
    public static final int[] tripleAttrs = {2130969095, 2130970681, 2130970682};
    public static final int[] sequentialAttrs = {2130969966, 2130969967, 2130969968, 2130969969, 2130969970, 2130969971};
    public static final int[] pairedAttrs = {2130970453, 2130970454};
    public static final int[] singleAttr = {2130969473};
    public static final int[] quadAttrs = {2130968750, 2130968753, 2130970902, 2130970904};
    /**
     * The first two ids are in the framework range; the rest are app attributes.
     */
    public static final int[] frameworkMixedAttrs = {16843037, 16843038, 2130968751, 2130968754, 2130970331, 2130970360, 2130970361, 2130970362, 2130970363, 2130970364, 2130970365, 2130970366, 2130970367, 2130970368, 2130970369, 2130970371, 2130970373, 2130970903, 2130970905};
}
