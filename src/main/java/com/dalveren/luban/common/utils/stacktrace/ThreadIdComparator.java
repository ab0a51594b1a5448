package com.dalveren.luban.common.utils.stacktrace;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders threads by ascending id
public final class ThreadIdComparator implements Comparator<Thread> {
        @Override
        public final int compare(Thread t1, Thread t2) {
            // Compares long ids without subtraction, which avoids overflow.
            return ComparisonsKt.compareValues(t1.getId(), t2.getId());
        }
}
