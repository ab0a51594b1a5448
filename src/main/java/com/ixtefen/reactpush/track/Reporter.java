/*
 * Single-method callback; values and dimensions are positional, so their order is the contract.
 */
package com.ixtefen.reactpush.track;

import java.util.List;

/**
 * Sends a tracking event (values and dimensions in their fixed order) to the host's tracker.
 */
public interface Reporter {
    void report(int eventId, List<Double> values, List<String> dimensions);
}
