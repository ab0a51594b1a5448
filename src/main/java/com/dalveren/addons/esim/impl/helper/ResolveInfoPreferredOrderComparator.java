package com.dalveren.addons.esim.impl.helper;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Keeps the delegate's order and breaks remaining ties by descending preferredOrder.
 */
public final class ResolveInfoPreferredOrderComparator<T> implements Comparator {
    public final Comparator delegate;

    public ResolveInfoPreferredOrderComparator(Comparator comparator) {
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        int result = delegate.compare(a, b);
        if (result != 0) {
            return result;
        }
        // Arguments are swapped so larger preferredOrder sorts first; for example 5 comes before
        // 2.
        return ComparisonsKt.compareValues(((ResolveInfo) b).preferredOrder, ((ResolveInfo) a).preferredOrder);
    }
}
