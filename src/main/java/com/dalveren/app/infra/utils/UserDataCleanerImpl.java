package com.dalveren.app.infra.utils;

/**
 * The registered UserDataCleaner.
 */
public class UserDataCleanerImpl implements UserDataCleaner {
}
