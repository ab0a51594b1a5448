package com.facebook.jni.v2;

/**
 * The fork's copy of fbjni's HybridData (the fork is not served); loading the class loads the
 * fbjni native library, as fbjni's HybridData does.
 */
public class HybridData {
    static {
        try {
            Class.forName(com.facebook.jni.HybridData.class.getName());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
