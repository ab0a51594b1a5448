/*
 * The side of its anchor that a tooltip is placed on.
 */
package com.dalveren.design.tooltip;

/** Where a tooltip stands against its anchor. */
public enum TooltipPosition {
    ABOVE_TARGET,
    BELOW_TARGET
}
