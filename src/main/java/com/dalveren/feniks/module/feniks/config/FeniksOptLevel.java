/*
 * Three levels in declaration order, so ordinal() gives 0, 1 and 2.
 */
package com.dalveren.feniks.module.feniks.config;

/** The optimisation level a mutex file asks for: byte 1 is OPT, 2 FOREGROUND, any other NO_OPT. */
public enum FeniksOptLevel {
    NO_OPT,
    OPT,
    FOREGROUND
}
