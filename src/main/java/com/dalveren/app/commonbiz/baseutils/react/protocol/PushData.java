/*
 * Carries a page's props as one JSON string; the no-arg constructor leaves it null, and nothing
 * can set it afterwards.
 */
package com.dalveren.app.commonbiz.baseutils.react.protocol;

/**
 * The data a native page pushes to a React Native page: its props as JSON text.
 */
public class PushData {

    private String propsString;

    public PushData() {
    }

    public PushData(String propsString) {
        this.propsString = propsString;
    }

    public String getPropsString() {
        return propsString;
    }
}
