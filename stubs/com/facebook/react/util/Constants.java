package com.facebook.react.util;

/**
 * Stand-in for the switches the app's patched React Native adds to com.facebook.react.util
 * (stock React Native 0.72.6 has no such class): static flags the host sets at start and the
 * patched runtime reads.
 */
public final class Constants {
    public static String DISK_PATH = "";
    public static boolean ENABLE_CLEAR_TEXT_INPUT_FOCUS_ON_KEYBOARD_HIDE;
    public static boolean ENABLE_PROXY_GLOBAL_LAYOUT_FLAG;
    public static boolean ENABLE_PROXY_DISPLAY_MANAGER_FLAG;
    public static boolean ENABLE_RETURN_DEFAULT_UI_MANAGER_WHEN_NO_JSI_MODULE;
    public static boolean ENABLE_REPLACE_EDIT_TEXT_CONTEXT;
    public static boolean ENABLE_USE_CONCURRENT_HASH_MAP;
    public static boolean ENABLE_REMOVE_HERMES_DEBUG;
    public static boolean ENABLE_CREATE_REACT_CONTEXT_ON_ASYNC_THREAD;
    public static boolean BURMESE_LINE_SPACING_FIX;
    public static boolean ENABLE_I18N_CACHE;
    public static int RN_DO_FRAME_TRACKER_THRESHOLD;

    private Constants() {
    }
}
