package com.dalveren.dre.sra.container.recycler.v2;

/**
 * Fixed answers for measurement policy queries; both arguments are ignored.
 */
public final class MeasurementPolicyChecks {
    public static boolean shouldDefer(
            @SuppressWarnings("unused") final SraRecyclerMeasurementPolicy policy,
            @SuppressWarnings("unused") final boolean lateDataVisible) {
        // Always false, whatever the policy or late-data flag, so callers never defer.
        return false;
    }

    public static boolean isEnabled(@SuppressWarnings("unused") final SraRecyclerMeasurementPolicy policy) {
        // Always true, even for a null policy.
        return true;
    }

    // Forwards to shouldDefer.
    public static boolean shouldDeferCompat(
            final SraRecyclerMeasurementPolicy policy,
            final boolean lateDataVisible) {
        return shouldDefer(policy, lateDataVisible);
    }

    // Forwards to isEnabled.
    public static boolean isEnabledCompat(final SraRecyclerMeasurementPolicy policy) {
        return isEnabled(policy);
    }
}
