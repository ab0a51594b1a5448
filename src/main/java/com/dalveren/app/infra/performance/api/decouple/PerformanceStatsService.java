package com.dalveren.app.infra.performance.api.decouple;

/**
 * The performance stats service that the decoupler's stats provider gives.
 */
public interface PerformanceStatsService {
}
