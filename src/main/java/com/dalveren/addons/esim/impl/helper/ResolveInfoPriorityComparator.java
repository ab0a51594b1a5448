package com.dalveren.addons.esim.impl.helper;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders by descending priority, so the highest-priority ResolveInfo sorts first.
 */
public final class ResolveInfoPriorityComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((ResolveInfo) b).priority, ((ResolveInfo) a).priority);
    }
}
