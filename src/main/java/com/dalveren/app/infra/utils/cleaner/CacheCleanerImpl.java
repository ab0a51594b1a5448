package com.dalveren.app.infra.utils.cleaner;

/**
 * The registered CacheCleaner.
 */
public class CacheCleanerImpl implements CacheCleaner {
}
