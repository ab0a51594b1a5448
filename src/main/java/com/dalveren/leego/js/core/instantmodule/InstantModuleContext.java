/*
 * Gives a native module a way to call a named function of a JS module, passing arguments in order.
 */
package com.dalveren.leego.js.core.instantmodule;

/**
 * What an instant module gets from its engine: the way back into JS.
 * Stand-in: the DRE JS engine is not part of this tree, so calls into JS go nowhere.
 */
public class InstantModuleContext {
    public void callJsFunction(String module, String method, Object... args) {
    }
}
