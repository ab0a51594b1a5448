/*
 * Tests PerformanceMonitor's nearest-rank percentile and its session reporting. The percentile is
 * -1 when there are no durations; otherwise it picks a value from a sorted copy and leaves the
 * stored list in arrival order. reportSession passes the session to the reporter only once and
 * marks it reported with a positive end time.
 */
package com.dalveren.multifunctionalcamera.react.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The camera's performance monitor: nearest-rank percentiles and a session reported once. */
public class PerformanceMonitorTest {

    @Test
    public void percentilesAreNearestRankOverASortedCopy() {
        // The reporter can be null here because only percentile is called.
        PerformanceMonitor monitor = new PerformanceMonitor(null);
        assertEquals(-1L, monitor.percentile(50));

        monitor.durations.addAll(Arrays.asList(50L, 10L, 40L, 20L, 30L));
        // Worked through on the sorted values 10, 20, 30, 40 and 50: the 50th percentile is rank
        // ceil(0.5 × 5) = 3, which is 30. The 90th is rank ceil(4.5) = 5, which is 50, and the 0th
        // gives the lowest value, 10.
        assertEquals(30L, monitor.percentile(50));
        assertEquals(50L, monitor.percentile(90));
        assertEquals(10L, monitor.percentile(0));
        // The durations list keeps its original order, which shows the sort ran on a copy.
        assertEquals(Arrays.asList(50L, 10L, 40L, 20L, 30L), monitor.durations);
    }

    @Test
    public void aSessionIsReportedOnce() {
        List<MonitorSession> reported = new ArrayList<>();
        // The reporter is reported::add, so every session handed over is collected for the
        // assertions.
        PerformanceMonitor monitor = new PerformanceMonitor(reported::add);

        // The second call reports nothing, because the session is already marked reported.
        monitor.reportSession();
        monitor.reportSession();

        assertEquals(1, reported.size());
        assertTrue(reported.get(0).isReported());
        assertTrue(reported.get(0).getEndTime() > 0);
    }
}
