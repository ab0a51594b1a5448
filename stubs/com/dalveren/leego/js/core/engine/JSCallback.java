// Stand-in for the DRE (leego) renderer's JS function handle (a native JS runtime, not rebuilt
// here): calling it hands the values to the script; releasing it frees the handle.
package com.dalveren.leego.js.core.engine;

public interface JSCallback {
    Object call(Object... args);

    void release();
}
