package com.dalveren.luban.api.anr;

public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("false");

    public static final String POD_GROUP_ID = "com.dalveren.luban";
    public static final String POD_ARTIFACT_ID = "luban-api-anr";
    public static final String POD_VERSION = "0.0.260529-80f32d2bcdd4ab39571a8e6722cf27e3b57ab646-80f32d2-beta";
    public static final String POD_TIME = "2026-11-09 14:58:23.397";
    public static final String POD_COMMIT_ID = "80f32d2bcdd4ab39571a8e6722cf27e3b57ab646";
    public static final String POD_BRANCH = "80f32d2bcdd4ab39571a8e6722cf27e3b57ab646";
    public static final String POD_EXTRA_INFO = "pods";

    public static final String POD_MODE_RELEASE = "release";
    public static final String POD_MODE_BETA = "beta";
    public static final String POD_MODE_DEV = "dev";

    public static final String POD_MODE = "beta";

    public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.luban.api.anr";
    public static final String BUILD_TYPE = "release";
}
