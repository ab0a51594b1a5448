package com.dalveren.app.infra.performance.api.apm.lcp;

/**
 * A largest contentful paint result that ActivityPerfMonitor.recordLcp keeps under a page id.
 */
public class LcpRecord {
}
