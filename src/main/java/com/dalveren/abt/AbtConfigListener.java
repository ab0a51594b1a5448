package com.dalveren.abt;

/**
 * Listener the A/B testing environment is given for config changes.
 */
public interface AbtConfigListener {
}
