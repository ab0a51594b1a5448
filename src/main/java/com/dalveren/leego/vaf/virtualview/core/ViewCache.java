/*
 * Holds a virtual tree's component data and the list of view attribute values waiting to be
 * resolved against it. put records each value with its view, key and value type, in insertion
 * order. isExpression decides whether a value is a ${...} expression.
 */
package com.dalveren.leego.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Component data of a virtual-view tree and the attribute values that wait for it.
 */
public class ViewCache {
    private Object mComponentData;
    private final List<Item> mItems = new ArrayList<>();

    public Object getComponentData() {
        return mComponentData;
    }

    public void setComponentData(Object componentData) {
        this.mComponentData = componentData;
    }

    /** Keeps an attribute value of a view that is resolved against the component data later. */
    public void put(ViewBase view, int key, String value, int valueType) {
        // Nothing is de-duplicated: putting the same view and key twice keeps both items.
        mItems.add(new Item(view, key, value, valueType));
    }

    static final class Item {
        final ViewBase view;
        final int key;
        final String value;
        final int valueType;

        Item(ViewBase view, int key, String value, int valueType) {
            this.view = view;
            this.key = key;
            this.value = value;
            this.valueType = valueType;
        }
    }

    /** True when an attribute value is an expression ("${...}") resolved against the component data. */
    public static boolean isExpression(String value) {
        // Example: "${title}" and "${}" match, while "title" and null do not. Only the two ends
        // are checked, so "${a} ${b}" also matches.
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
