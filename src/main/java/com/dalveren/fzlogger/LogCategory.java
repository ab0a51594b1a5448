/*
 * Implementations supply the string; nothing here constrains its form or uniqueness.
 */
package com.dalveren.fzlogger;

/**
 * A category of log lines; value() is its name as sent with each line.
 */
public interface LogCategory {
    String value();
}
