/*
 * Two int constants, both zero; the private constructor keeps the class from being instantiated.
 */
package com.dalveren.inappcall.util;

/**
 * Audio constants of the in-app call; the service and the ringtone player read them before
 * touching audio (their callers only read them).
 */
public final class AudioConstants {
    public static final int DEFAULT = 0;
    public static final int VALUE = 0;

    private AudioConstants() {
    }
}
