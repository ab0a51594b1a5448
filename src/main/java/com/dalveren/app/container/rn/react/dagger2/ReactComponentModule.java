package com.dalveren.app.container.rn.react.dagger2;

/**
 * The React container component's second module; its bindings have no state.
 */
public final class ReactComponentModule {
}
