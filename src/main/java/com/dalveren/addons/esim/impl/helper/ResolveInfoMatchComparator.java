package com.dalveren.addons.esim.impl.helper;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Keeps the delegate's order and breaks ties by descending match quality.
 */
public final class ResolveInfoMatchComparator<T> implements Comparator {
    public final Comparator delegate;

    public ResolveInfoMatchComparator(Comparator comparator) {
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        // The delegate decides first; match is consulted only when it reports a tie.
        int result = delegate.compare(a, b);
        if (result != 0) {
            return result;
        }
        return ComparisonsKt.compareValues(((ResolveInfo) b).match, ((ResolveInfo) a).match);
    }
}
