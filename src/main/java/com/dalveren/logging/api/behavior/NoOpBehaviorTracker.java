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
    public void onCreate(BehaviorRecord behaviorLoggingEvent) {
    }

    @Override
    public void onResume(BehaviorRecord behaviorLoggingEvent) {
    }

    @Override
    public void onPause(BehaviorRecord behaviorLoggingEvent) {
    }

    @Override
    public void onStop(BehaviorRecord behaviorLoggingEvent) {
    }

    @Override
    public void onEvent(String eventName, BehaviorRecord behaviorLoggingEvent) {
    }

    @Override
    public void onDestroy(BehaviorRecord behaviorLoggingEvent) {
    }

    @Override
    public void onError(BehaviorRecord behaviorLoggingEvent) {
    }
}
