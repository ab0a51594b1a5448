package com.dalveren.luban.common.lcp;

import java.util.Comparator;

/**
 * Orders sweep events by y at index 0; order among equal y is left as is.
 */
public final class EventOrderComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        int[] a = (int[]) obj1;
        int[] b = (int[]) obj2;
        return Integer.compare(a[0], b[0]);
    }
}
