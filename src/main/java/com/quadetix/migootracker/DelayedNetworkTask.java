/*
 * Adds no work of its own: run hands straight to the tracker's runNetworkMonitor.
 */
package com.quadetix.migootracker;

/**
 * Network work started two seconds after the tracker is built: the network monitor.
 */
final class DelayedNetworkTask implements Runnable {
  @Override
  public void run() {
    QuadetixTracker.runNetworkMonitor();
  }
}
