// Stand-in for the leego JS engine's native function contract (the Hermes/JSC runtime is a native
// engine, not rebuilt here): a Java function that scripts call by the name it is registered under.
package com.dalveren.leego.js.core.engine.base;

public interface ICallback {
    Object call(Object... args);
}
