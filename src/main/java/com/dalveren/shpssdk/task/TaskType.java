/*
 * Plain constants that carry no pool settings of their own.
 */
package com.dalveren.shpssdk.task;

/** The kinds of pool TaskScheduler keeps: DEFAULT and CUSTOM pools have the size asked for. */
public enum TaskType {
    DEFAULT, IO, CPU, CACHED, SINGLE, CUSTOM
}
