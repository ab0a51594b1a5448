package com.dalveren.core.dynamicdelivery;

/** Manages the app's dynamic feature modules; the code names no member of it. */
public interface DynamicFeatureManager {
}
