package com.dalveren.logging.api.behavior;

/**
 * No-op implementation of BehaviorTracker
 */
public final class NoOpBehaviorTracker implements BehaviorTracker {
    /**
     * Every callback ignores its arguments, so calls made when no real tracker is installed have
     * no effect.
     */
    @Override
    public void onCreate(BehaviorLoggingEvent behaviorLoggingEvent) {
    }

    @Override
    public void onResume(BehaviorLoggingEvent behaviorLoggingEvent) {
    }

    @Override
    public void onPause(BehaviorLoggingEvent behaviorLoggingEvent) {
    }

    @Override
    public void onStop(BehaviorLoggingEvent behaviorLoggingEvent) {
    }

    @Override
    public void onEvent(String eventName, BehaviorLoggingEvent behaviorLoggingEvent) {
    }

    @Override
    public void onDestroy(BehaviorLoggingEvent behaviorLoggingEvent) {
    }

    @Override
    public void onError(BehaviorLoggingEvent behaviorLoggingEvent) {
    }
}
