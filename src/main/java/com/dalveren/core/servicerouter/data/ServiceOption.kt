/*
 * ServiceRouter gives every entry NO, the enum's only value.
 */
package com.dalveren.core.servicerouter.data

/**
 * How a registered service entry is kept. NO asks for nothing beyond the default: the factory is
 * called once, on first lookup, and its result is kept.
 */
enum class ServiceOption {
    NO,
}
