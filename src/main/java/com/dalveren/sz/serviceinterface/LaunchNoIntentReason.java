package com.dalveren.sz.serviceinterface;

/**
 * Why the app was launched without a launch intent.
 */
public enum LaunchNoIntentReason {
    /** The launch message carried no intent (seen on Android 14). */
    ANDROID34_NULL_MESSAGE
}
